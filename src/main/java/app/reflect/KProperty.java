/*
 * Callable property that adds queries for the const and lateinit flags.
 */
package app.reflect;

public interface KProperty extends KCallable {
    boolean isConst();

    boolean isLateinit();
}
