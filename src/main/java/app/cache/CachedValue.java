package app.cache;

/**
 * An entry returned by a BitmapCache lookup.
 */
public interface CachedValue {
}
