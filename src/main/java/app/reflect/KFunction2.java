/*
 * Two-argument suspendable function type, used as the setter type of KMutableProperty1.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface KFunction2 extends KSuspendableFunction, Function2 {
}
