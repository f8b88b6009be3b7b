/*
 * Routes string-keyed setting reads and writes to a local KeyValueStore while one is set, and
 * otherwise to a remote Function as SparseArray requests whose key 0 is a command code. Each
 * getter and set follows the same two-branch shape. Only the first number passed to
 * AdEventSender.putKey differs: 1 through 5 for get, getInt, getLong, getBoolean and set.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import com.lorradex.keep.ATSKeep;

import events.AdEventSender;

import java.util.function.Function;

import com.lorradex.meta.Metadata;

/**
 * Forwards every {@link KeyValueStore} call either to a local implementation or, packed into a
 * {@link SparseArray} whose key 0 holds the command code, to a remote {@link Function}.
 */
@Metadata(value = {0, 1, 520, 565})
@ATSKeep
public class SettingsProxy implements KeyValueStore, Function {
    // Volatile so that a remote installed through apply on one thread is seen by calls on other
    // threads; it is set to null at that point.
    public volatile KeyValueStore impl;
    public volatile Function remote;

    public SettingsProxy(KeyValueStore keyValueStore) {
        this.impl = keyValueStore;
    }

    public SettingsProxy(Function function) {
        this.remote = function;
    }

    // Command -5 returns the current target, -4 swaps in a new remote function.
    @Override
    public Object apply(Object o) {
        SparseArray sparseArray = (SparseArray) o;
        Object keyValueStore;
        switch (((Integer) sparseArray.get(0)).intValue()) {
            case -5:
                // Returns whichever target is active, local first, so a caller can recover it.
                keyValueStore = this.impl != null ? this.impl : this.remote;
                return keyValueStore;
            case -4:
                Function function = (Function) sparseArray.get(1);
                if (function != null) {
                    // Dropping the local store first sends every later call to the new remote; a
                    // null function at key 1 changes nothing.
                    this.impl = null;
                    this.remote = function;
                    break;
                }
                break;
        }
        return null;
    }

    @Override
    public String get(String key) {
        if (this.impl != null) {
            return this.impl.get(key);
        }
        SparseArray sparseArray = new SparseArray();
        AdEventSender.putKey(1, sparseArray, 0, 1, key);
        return (String) this.remote.apply(sparseArray);
    }

    @Override
    public void set(String key, String value) {
        if (this.impl != null) {
            this.impl.set(key, value);
            return;
        }
        SparseArray sparseArray = new SparseArray();
        AdEventSender.putKey(5, sparseArray, 0, 1, key);
        // The value goes at key 2, and whatever the remote returns for this void call is
        // discarded.
        sparseArray.put(2, value);
        this.remote.apply(sparseArray);
    }

    @Override
    public boolean getBoolean(String key) {
        if (this.impl != null) {
            return this.impl.getBoolean(key);
        }
        SparseArray sparseArray = new SparseArray();
        AdEventSender.putKey(4, sparseArray, 0, 1, key);
        // The remote must answer with a Boolean; a null reply or another type throws on the cast
        // or the unboxing, and getLong and getInt below behave the same way.
        return ((Boolean) this.remote.apply(sparseArray)).booleanValue();
    }

    @Override
    public long getLong(String key) {
        if (this.impl != null) {
            return this.impl.getLong(key);
        }
        SparseArray sparseArray = new SparseArray();
        AdEventSender.putKey(3, sparseArray, 0, 1, key);
        return ((Long) this.remote.apply(sparseArray)).longValue();
    }

    @Override
    public int getInt(String key) {
        if (this.impl != null) {
            return this.impl.getInt(key);
        }
        SparseArray sparseArray = new SparseArray();
        AdEventSender.putKey(2, sparseArray, 0, 1, key);
        return ((Integer) this.remote.apply(sparseArray)).intValue();
    }
}
