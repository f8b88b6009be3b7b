/*
 * Property read from a receiver object: get and getDelegate take that receiver, and the getter is
 * a one-argument function.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends KProperty, Function1 {
    Object get(Object receiver);

    Object getDelegate(Object receiver);

    KFunction1 getGetter();
}
