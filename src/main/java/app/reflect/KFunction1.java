/*
 * Joins a named function with the one-argument Function1 shape and adds no members.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface KFunction1 extends KNamedFunction, Function1 {
}
