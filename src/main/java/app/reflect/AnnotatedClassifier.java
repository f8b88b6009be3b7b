/*
 * Combines the classifier marker and annotation access into one type that adds no members of its
 * own.
 */
package app.reflect;

public interface AnnotatedClassifier extends KClassifier, KAnnotated {
}
