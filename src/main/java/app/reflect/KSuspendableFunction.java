/*
 * Marker subtype of KFunction with no members of its own, extended by KFunction2.
 */
package app.reflect;

public interface KSuspendableFunction extends KFunction {
}
