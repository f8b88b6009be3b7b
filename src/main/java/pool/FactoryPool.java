/*
 * Hands out objects from a wrapped androidx pool, creating new ones through the factory when that
 * pool is empty, and passes each returned object through the resetter before pooling it.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

public final class FactoryPool<T>
        implements Pools.Pool<T> {

    public final ObjectFactory<T> factory;
    @NonNull
    public final Resetter resetter;
    public final Pools.Pool<T> pool;

    public FactoryPool(Pools.SynchronizedPool<T> pool, ObjectFactory<T> factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Nullable
    @Override
    public final T acquire() {
        T result = pool.acquire();
        if (result == null) {
            result = factory.create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                //noinspection ResultOfMethodCallIgnored
                result.getClass().toString();
            }
        }
        // The guard is cleared on both reused and newly made objects, so checkNotReleased passes
        // until the next release.
        if (result instanceof Poolable) {
            ((Poolable) result).getReleaseGuard().released = false;
        }
        return result;
    }

    @Override
    public final boolean release(@NonNull T instance) {
        if (instance instanceof Poolable) {
            ((Poolable) instance).getReleaseGuard().released = true;
        }
        // The reset runs even when the pool is full; in that case release returns false and the
        // object is not kept.
        resetter.reset(instance);
        return pool.release(instance);
    }
}
