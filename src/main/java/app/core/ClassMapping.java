/*
 * Immutable pair binding a Class to its AboutScreenUpdater; both fields are final.
 */
package app.core;

import app.extend.AboutScreenUpdater;

public final class ClassMapping {

    public final Class type;
    public final AboutScreenUpdater factory;

    public ClassMapping(Class type, AboutScreenUpdater factory) {
        this.type = type;
        this.factory = factory;
    }
}
