/*
 * One-receiver property that adds a setter typed as a two-argument function.
 */
package app.reflect;

public interface KMutableProperty1 extends KProperty1, KProperty {
    KFunction2 getSetter();
}
