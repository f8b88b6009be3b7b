/*
 * Empty marker interface, extended by AnnotatedClassifier, that declares no methods.
 */
package app.reflect;

public interface KClassifier {
}
