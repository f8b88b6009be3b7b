/*
 * Routes video-engine calls, including the player, preload and cache-directory factories, to a
 * local VideoEngine while one is set. Otherwise each call goes to a remote Function as a
 * SparseArray request whose key 0 is a command code, with the arguments at keys 1 upward. Factory
 * results from the remote are themselves Functions, so each is wrapped in its matching proxy
 * class, and the returned object can forward its own calls the same way. apply answers command -5
 * with the active target and, for -4, installs a new remote.
 */
package com.lorradex.remote;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.keep.ATSKeep;
import com.lorradex.meta.Metadata;

import java.util.function.Function;

import org.json.JSONObject;

import app.util.SparseArrayUtils;

/**
 * Forwards every {@link VideoEngine} call either to a local implementation or, packed into a
 * {@link SparseArray} whose key 0 holds the command code, to a remote {@link Function}.
 */
@Metadata(value = {0, 1, 520, 158})
@ATSKeep
public class VideoEngineProxy implements VideoEngine, Function {
    // Volatile so a swap made by apply is visible to calls on other threads; it is cleared once a
    // remote is installed, after which every method takes the remote path.
    public volatile VideoEngine impl;
    public volatile Function remote;

    public VideoEngineProxy(VideoEngine videoEngine) {
        this.impl = videoEngine;
    }

    public VideoEngineProxy(Function function) {
        this.remote = function;
    }

    // Command -5 returns the current target, -4 swaps in a new remote function.
    @Override
    public Object apply(Object o) {
        SparseArray sparseArray = (SparseArray) o;
        Object videoEngine;
        // Codes other than -5 and -4 fall out of the switch and return null.
        switch (((Integer) sparseArray.get(0)).intValue()) {
            case -5:
                videoEngine = this.impl != null ? this.impl : this.remote;
                return videoEngine;
            case -4:
                Function function = (Function) sparseArray.get(1);
                if (function != null) {
                    // The local engine is nulled before the remote is set; a null function at key
                    // 1 leaves both fields as they were.
                    this.impl = null;
                    this.remote = function;
                    break;
                }
                break;
        }
        return null;
    }

    @Override
    public com.lorradex.video.VideoCacheDir createVideoCacheDir() {
        if (this.impl != null) {
            return this.impl.createVideoCacheDir();
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 7);
        Object apply = this.remote.apply(sparseArray);
        // A null reply stays null; otherwise the reply must be a Function, since it is cast before
        // wrapping.
        return apply == null ? null : new com.lorradex.video.VideoCacheDirProxy((Function) apply);
    }

    @Override
    public com.lorradex.video.VideoPlayer createTTVideoPlayer(Context context, String cacheSign) {
        if (this.impl != null) {
            return this.impl.createTTVideoPlayer(context, cacheSign);
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        sparseArray.put(1, context);
        sparseArray.put(2, cacheSign);
        Object apply = this.remote.apply(sparseArray);
        // The remote player Function is wrapped in VideoPlayerProxy, the same wrapper that
        // createTTLiveVideoPlayer uses for its reply.
        return apply == null ? null : new com.lorradex.video.VideoPlayerProxy((Function) apply);
    }

    @Override
    public com.lorradex.video.VideoPreload createVideoPreload() {
        if (this.impl != null) {
            return this.impl.createVideoPreload();
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 6);
        Object apply = this.remote.apply(sparseArray);
        return apply == null ? null : new com.lorradex.video.VideoPreloadProxy((Function) apply);
    }

    @Override
    public com.lorradex.video.VideoPlayer createTTLiveVideoPlayer(Context context, boolean isForeground, long liveId, JSONObject options, Looper looper) {
        if (this.impl != null) {
            return this.impl.createTTLiveVideoPlayer(context, isForeground, liveId, options, looper);
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        sparseArray.put(1, context);
        // Primitive arguments are boxed so they fit in the SparseArray; the remote must read key 2
        // as a Boolean and key 3 as a Long.
        sparseArray.put(2, Boolean.valueOf(isForeground));
        sparseArray.put(3, Long.valueOf(liveId));
        sparseArray.put(4, options);
        sparseArray.put(5, looper);
        Object apply = this.remote.apply(sparseArray);
        return apply == null ? null : new com.lorradex.video.VideoPlayerProxy((Function) apply);
    }

    @Override
    public int getLiveSupportCode() {
        if (this.impl != null) {
            return this.impl.getLiveSupportCode();
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 8);
        // The remote must reply with an Integer; a null reply throws NullPointerException on
        // unboxing.
        return ((Integer) this.remote.apply(sparseArray)).intValue();
    }

    @Override
    public void preloadTTVideo(Context context, String signature, int version, String[] cacheUrls, long[] play, boolean is_border) {
        if (this.impl != null) {
            this.impl.preloadTTVideo(context, signature, version, cacheUrls, play, is_border);
            return;
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        sparseArray.put(1, context);
        sparseArray.put(2, signature);
        sparseArray.put(3, Integer.valueOf(version));
        sparseArray.put(4, cacheUrls);
        // SparseArray.put stores the cacheUrls and play arrays by reference rather than copying
        // them.
        sparseArray.put(5, play);
        sparseArray.put(6, Boolean.valueOf(is_border));
        // Any reply from the remote for this void call is ignored.
        this.remote.apply(sparseArray);
    }

    @Override
    public void openDebugLog(boolean enable) {
        if (this.impl != null) {
            this.impl.openDebugLog(enable);
            return;
        }
        SparseArray sparseArray = new SparseArray();
        SparseArrayUtils.putBoolean(5, sparseArray, 0, enable, 1);
        this.remote.apply(sparseArray);
    }

    @Override
    public boolean isTTVideoOk() {
        if (this.impl != null) {
            return this.impl.isTTVideoOk();
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 4);
        // As with getLiveSupportCode, the reply must be a non-null Boolean, or the cast or the
        // unboxing fails.
        return ((Boolean) this.remote.apply(sparseArray)).booleanValue();
    }
}
