/*
 * Immutable pair binding a Class to its AdEventListener provider; both fields are final.
 */
package app.core;

import app.extend.AdEventListener;

public final class ProviderMapping {

    public final Class type;
    public final AdEventListener provider;

    public ProviderMapping(Class type, AdEventListener provider) {
        this.type = type;
        this.provider = provider;
    }
}
