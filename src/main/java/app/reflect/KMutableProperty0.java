/*
 * Zero-receiver property marked mutable, adding no members beyond KProperty0.
 */
package app.reflect;

public interface KMutableProperty0 extends KProperty0, KProperty {
}
