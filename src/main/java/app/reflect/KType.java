/*
 * Type description that exposes its annotations and declares nothing else.
 */
package app.reflect;

public interface KType extends KAnnotated {
}
