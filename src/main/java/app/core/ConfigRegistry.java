/*
 * Holds a shared default ConfigGroup, built from Object.class types and one ConfigEntry with an
 * empty list and a new PolicyItemUpdater. Each instance also has a raw-typed ArrayMap cache and an
 * AtomicReference for a pending request.
 */
package app.core;

import androidx.collection.ArrayMap;

import app.config.model.ConfigEntry;
import app.config.model.ConfigGroup;

import listeners.PolicyItemUpdater;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRegistry {

    public static final ConfigGroup defaultConfig = new ConfigGroup(
        Object.class,
        Object.class,
        Object.class,
        Collections.singletonList(
            new ConfigEntry(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new PolicyItemUpdater(),
                null
            )
        ),
        null
    );

    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference pendingRequest = new AtomicReference();
}
