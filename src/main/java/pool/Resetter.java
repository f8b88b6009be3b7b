package pool;

/**
 * This runs on every release, even when a full pool then drops the object.
 */
public interface Resetter {
    /**
     * Resets the given object back to its initial state. This will be called in
     * {@link FactoryPool#release(Object)} before adding the object to the pool.
     *
     * @param object Object to reset. Must be cleared of temporary data.
     */
    void reset(Object object);
}
