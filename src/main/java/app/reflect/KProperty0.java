/*
 * Receiverless property read through get, its delegate, or a zero-argument getter function.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface KProperty0 extends KProperty, Function0 {
    Object get();

    Object getDelegate();

    KFunction0 getGetter();
}
