/*
 * Marker subtype of KFunction with no added members, and KFunction0 and KFunction1 build on it.
 */
package app.reflect;

public interface KNamedFunction extends KFunction {
}
