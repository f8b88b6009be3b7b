/*
 * Joins a named function with the zero-argument Function0 shape and adds no members.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface KFunction0 extends KNamedFunction, Function0 {
}
