/*
 * Keeps a per-episode anchor value in MMKV storage and checks it against a current value. The key
 * comes from episodeIdProvider, and the current value comes from durationProvider.
 * resolveGateDuration reads the anchor through the store that stateHolder opens lazily. If that
 * anchor is unusable, it writes the current value, so a stored anchor is reused until it is
 * missing, non-positive or greater than the current value.
 */
package app.player;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;

public final class DramaGateStore {
    public final Function0 episodeIdProvider;
    public final Function0 durationProvider;
    public final PlayerStateHolder stateHolder;

    /**
     * durationProvider is always the shared StorageSupplier.cacheStore function, not a constructor
     * argument.
     */
    public DramaGateStore(ActionDispatcher episodeIdProvider) {
        StorageSupplier cacheStore = StorageSupplier.cacheStore;
        PlayerStateHolder stateHolder = new PlayerStateHolder();
        this.stateHolder = stateHolder;
        this.episodeIdProvider = episodeIdProvider;
        this.durationProvider = cacheStore;
    }

    // Returns the stored anchor when it is positive and not past the current value; otherwise stores the current value.
    public final long resolveGateDuration() {
        long longValue = ((Number) this.durationProvider.invoke()).longValue();
        String key = buildAnchorKey();
        PlayerStateHolder playerStateHolder = this.stateHolder;
        playerStateHolder.getClass();
        Intrinsics.checkNotNullParameter(key, "key");
        Lazy unlockedRegions = playerStateHolder.state;
        Object value = unlockedRegions.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // decodeLong returns the 0 default when the key is absent, which the positive check below
        // treats as no anchor.
        long bottomContent = ((MMKV) value).decodeLong(key, 0L);
        // Example: with 1000 stored and a current value of 1500, this returns 1000; with 2000
        // stored, 1500 is written over it and returned.
        if (bottomContent > 0 && bottomContent <= longValue) {
            return bottomContent;
        }
        String key2 = buildAnchorKey();
        Intrinsics.checkNotNullParameter(key2, "key");
        Object value2 = unlockedRegions.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ((MMKV) value2).encode(key2, longValue);
        return longValue;
    }

    public final String buildAnchorKey() {
        // Negative ids are clamped to 0, so every negative id shares the same key.
        return "drama_gate_anchor_" + kotlin.ranges.RangesKt.coerceAtLeast(((Number) this.episodeIdProvider.invoke()).longValue(), 0L);
    }
}
