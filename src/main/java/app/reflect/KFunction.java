package app.reflect;

import app.core.ContentSlot;

public interface KFunction extends KCallable, ContentSlot {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * Redeclared from KCallable with the same signature, so it behaves the same.
     */
    @Override
    boolean isSuspend();
}
