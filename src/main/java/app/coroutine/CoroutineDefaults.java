/*
 * Holds a shared CacheEntryProvider constant and a public, mutable static fallback slot.
 */
package app.coroutine;

import cache.CacheEntryProvider;

public abstract class CoroutineDefaults {
  public static final CacheEntryProvider emptyContext = new CacheEntryProvider(15, null, null, null);
  
  public static CacheEntryProvider fallbackContext;
}
