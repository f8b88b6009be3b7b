/*
 * Immutable triple tying a type and its owner class to a CacheEntryProvider handler; every field
 * is final.
 */
package app.core;

import app.extend.CacheEntryProvider;

public final class TypeBinding {

    public final Class type;
    public final Class owner;
    public final CacheEntryProvider handler;

    public TypeBinding(Class type, Class owner, CacheEntryProvider handler) {
        this.type = type;
        this.owner = owner;
        this.handler = handler;
    }
}
