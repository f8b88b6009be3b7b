package com.lorradex.wi;

/** A chain's settings, set step by step: how many links and of which type (PathUtils.createChain). */
public final class ChainBuilder {
    private int count;
    private Class<?> type;

    public static ChainBuilder create() {
        return new ChainBuilder();
    }

    public ChainBuilder withCount(int count) {
        this.count = count;
        return this;
    }

    public ChainBuilder withType(Class<?> type) {
        this.type = type;
        return this;
    }
}
