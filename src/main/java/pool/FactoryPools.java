/*
 * Builds synchronized pools holding at most max idle objects; released objects keep their contents
 * because DEFAULT_RESETTER does nothing.
 */
package pool;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public abstract class FactoryPools {

    /**
     * Resetter handed to every pool created by {@link #createPool}.
     */
    public static final Resetter DEFAULT_RESETTER = object -> { };

    @NonNull
    public static <T> FactoryPool<T> createPool(int max,
                                                ObjectFactory<T> factory) {
        return new FactoryPool<>(new Pools.SynchronizedPool<>(max), factory, DEFAULT_RESETTER);
    }
}
