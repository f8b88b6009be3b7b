/*
 * Describes a callable element: invocation by positional arguments or by an argument map, plus its
 * name, parameters, return type, type parameters, visibility and modifier flags.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface KCallable extends KAnnotated {
    Object call(Object... args);

    Object callBy(Map args);

    String getName();

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
