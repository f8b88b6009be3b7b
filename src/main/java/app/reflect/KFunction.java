/*
 * Adds external, infix, inline and operator queries to a callable that is also a Kotlin Function,
 * and redeclares isSuspend.
 */
package app.reflect;

import kotlin.Function;

public interface KFunction extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
