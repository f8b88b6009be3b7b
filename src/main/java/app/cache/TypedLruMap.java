/*
 * Access-ordered LinkedHashMap whose integer mode fixes its capacity and the key and value types
 * it accepts. Mode 0 keeps 500 entries of String to ChapterCacheEntry, mode 1 keeps 100 of String
 * to Pair, mode 2 keeps 200 of Long to DetailCacheEntry, and any other mode keeps 300 of String to
 * JsonCacheEntry. Lookups with an argument of another type answer null, false or the default
 * without consulting the map. Because access order is on, reads move an entry to the newest end,
 * and removeEldestEntry drops the least recently used entry once a put goes past the mode's bound.
 */
package app.cache;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class TypedLruMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Set at construction and never changed. The callers use 0, 1 and 2 in ComicCache and 3 in
     * MmkvCache.
     */
    public final int mode;

    public TypedLruMap(int mode) {
        // The third argument, true, selects access order instead of insertion order, which is what
        // makes eviction least-recently-used.
        super(initialCapacity(mode), 0.75F, true);
        this.mode = mode;
    }

    // Initial capacity for each cache kind
    private static int initialCapacity(int mode) {
        // Mode 0 has no case here and falls to the default, so every mode starts with a capacity
        // equal to its eviction bound.
        switch (mode) {
            case 1: return 100;
            case 2: return 200;
            case 3: return 300;
            default: return 500;
        }
    }

    /**
     * Every branch returns the plain LinkedHashMap view, so the mode makes no difference here;
     * entrySet, keySet, size and values all route through these helpers.
     */
    public final Set<Map.Entry<K, V>> entrySetImpl() {
        switch (this.mode) {
            case 0: return super.entrySet();
            case 1: return super.entrySet();
            case 2: return super.entrySet();
            default: return super.entrySet();
        }
    }

    public final Set<K> keySetImpl() {
        switch (this.mode) {
            case 0: return super.keySet();
            case 1: return super.keySet();
            case 2: return super.keySet();
            default: return super.keySet();
        }
    }

    /**
     * removeEldestEntry reads the count through size(), which lands here.
     */
    public final int sizeImpl() {
        switch (this.mode) {
            case 0: return super.size();
            case 1: return super.size();
            case 2: return super.size();
            default: return super.size();
        }
    }

    public final Collection<V> valuesImpl() {
        switch (this.mode) {
            case 0: return super.values();
            case 1: return super.values();
            case 2: return super.values();
            default: return super.values();
        }
    }

    @Override // java.util.Map
    public boolean containsKey(Object obj) {
        // Only mode 2 takes Long keys; a String there, or a Long in any other mode, answers false.
        // This check does not change access order.
        switch (this.mode) {
            case 0: 
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;

            case 1: 
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;

            case 2: 
                if (obj instanceof Long) {
                    return super.containsKey((Long) obj);
                } 
                return false;

            default:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
        }
    }

    @Override // java.util.Map
    public boolean containsValue(Object obj) {
        // The value type is checked for the mode before the linear scan over all values; any other
        // type answers false.
        switch (this.mode) {
            case 0: 
                if (obj instanceof ChapterCacheEntry) {
                    return super.containsValue(obj);
                }
                return false;

            case 1: 
                if (obj instanceof Pair) {
                    return super.containsValue(obj);
                }
                return false;

            case 2: 
                if (obj instanceof DetailCacheEntry) {
                    return super.containsValue(obj);
                }
                return false;

            default: 
                if (obj instanceof JsonCacheEntry) {
                    return super.containsValue(obj);
                }
                return false;
        }
    }

    @Override // java.util.Map
    public V get(Object obj) {
        // A key of the wrong type returns null, the same answer as an absent key, and does not
        // count as an access. A hit moves the entry to the newest end.
        switch (this.mode) {
            case 0: 
                if (obj instanceof String) {
                    return (V) super.get((String) obj);
                } 
                return null;

            case 1: 
                if (obj instanceof String) {
                    return (V) super.get((String) obj);
                } 
                return null;

            case 2: 
                if (obj instanceof Long) {
                    return (V) super.get((Long) obj);
                } 
                return null;

            default:
                if (obj instanceof String) {
                    return (V) super.get((String) obj);
                } 
                return null;
        }
    }

    @Override // java.util.Map
    public V getOrDefault(Object obj, V v) {
        switch (this.mode) {
            case 0:
                if (obj instanceof String) {
                    return (V) super.getOrDefault((String) obj, v);
                } 
                return v;
            case 1:
                return obj instanceof String ? (V) super.getOrDefault((String) obj, v) : v;
            case 2: 
                if (obj instanceof Long) {
                    return (V) super.getOrDefault((Long) obj, v);
                }
                return v;

            default:
                if (obj instanceof String) {
                    return (V) super.getOrDefault((String) obj, v);
                } 
                return v;
        }
    }

    /**
     * Delegates to the unfiltered view, so iteration sees every entry from least to most recently
     * accessed.
     */
    @Override // java.util.Map
    public final Set<java.util.Map.Entry<K, V>> entrySet() {
        switch (this.mode) {
            case 0: return entrySetImpl();
            case 1: return entrySetImpl();
            case 2: return entrySetImpl();
            default: return entrySetImpl();
        }
    }

    @Override // java.util.Map
    public final Set<K> keySet() {
        switch (this.mode) {
            case 0: return keySetImpl();
            case 1: return keySetImpl();
            case 2: return keySetImpl();
            default: return keySetImpl();
        }
    }

    @Override // java.util.Map
    public final int size() {
        switch (this.mode) {
            case 0: return sizeImpl();
            case 1: return sizeImpl();
            case 2: return sizeImpl();
            default: return sizeImpl();
        }
    }

    @Override // java.util.Map
    public final Collection<V> values() {
        switch (this.mode) {
            case 0: return valuesImpl();
            case 1: return valuesImpl();
            case 2: return valuesImpl();
            default: return valuesImpl();
        }
    }

    @Override // java.util.Map
    public V remove(Object obj) {
        switch (this.mode) {
            case 0: 
                if (obj instanceof String) {
                    return (V) super.remove((String) obj);
                } 
                return null;

            case 1: 
                if (obj instanceof String) {
                    return (V) super.remove((String) obj);
                } 
                return null;

            case 2: 
                if (obj instanceof Long) {
                    return (V) super.remove((Long) obj);
                } 
                return null;

            default: 
                if (obj instanceof String) {
                    return (V) super.remove((String) obj);
                } 
                return null;
        }
    }

    @Override // java.util.Map
    public boolean remove(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                if (obj instanceof String) {
                    if (obj2 instanceof ChapterCacheEntry) {
                        return super.remove((String) obj, (ChapterCacheEntry) obj2);
                    }
                } 
                return false;

            case 1:
                if (obj instanceof String && obj2 instanceof Pair) {
                    return super.remove((String) obj, (Pair) obj2);
                }
                return false;

            case 2:
                if (obj instanceof Long) {
                    if (obj2 instanceof DetailCacheEntry) {
                        return super.remove((Long) obj, (DetailCacheEntry) obj2);
                    }
                } 
                return false;

            default:
                if (obj instanceof String && obj2 instanceof JsonCacheEntry) {
                    return super.remove((String) obj, (JsonCacheEntry) obj2);
                }
                return false;
        }
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap calls this after each new key is inserted; returning true removes the
        // head, the least recently accessed entry. In mode 1 the 101st distinct key evicts one
        // entry, leaving 100.
        switch (this.mode) {
            case 0: return size() > 500;
            case 1: return size() > 100;
            case 2: return size() > 200;
            default: return size() > 300;
        }
    }
}
