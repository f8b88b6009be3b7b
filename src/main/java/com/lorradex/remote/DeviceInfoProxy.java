/*
 * Routes device-identity and encryption calls to a local DeviceInfo while one is set, and
 * otherwise to a remote Function as a SparseArray request keyed by command code. The remote can be
 * replaced at runtime through apply, after which every method takes the remote path.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import com.lorradex.keep.ATSKeep;
import com.lorradex.meta.Metadata;

import java.util.function.Function;

import app.util.SparseArrayUtils;

/**
 * Forwards every {@link DeviceInfo} call either to a local implementation or, packed into a
 * {@link SparseArray} whose key 0 holds the command code, to a remote {@link Function}.
 */
@Metadata(value = {0, 1, 520, 38})
@ATSKeep
public class DeviceInfoProxy implements DeviceInfo, Function {
    // Volatile so that a swap made by apply on one thread is seen by calls on another thread; it
    // becomes null once a remote has been installed.
    public volatile DeviceInfo impl;
    public volatile Function remote;

    public DeviceInfoProxy(DeviceInfo deviceInfo) {
        this.impl = deviceInfo;
    }

    public DeviceInfoProxy(Function function) {
        this.remote = function;
    }

    // Command -5 returns the current target, -4 swaps in a new remote function.
    @Override
    public Object apply(Object o) {
        SparseArray sparseArray = (SparseArray) o;
        Object deviceInfo;
        // Key 0 must hold an Integer; any code other than -5 or -4 falls out of the switch and
        // yields null.
        switch (((Integer) sparseArray.get(0)).intValue()) {
            case -5:
                deviceInfo = this.impl != null ? this.impl : this.remote;
                return deviceInfo;
            case -4:
                Function function = (Function) sparseArray.get(1);
                if (function != null) {
                    // Clearing the local target first makes every later call fall through to the
                    // new remote; a null function at key 1 leaves both fields unchanged.
                    this.impl = null;
                    this.remote = function;
                    break;
                }
                break;
        }
        return null;
    }

    @Override
    public String getDid() {
        if (this.impl != null) {
            return this.impl.getDid();
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        return (String) this.remote.apply(sparseArray);
    }

    @Override
    public String getOAID(boolean fetch) {
        if (this.impl != null) {
            return this.impl.getOAID(fetch);
        }
        SparseArray sparseArray = new SparseArray();
        SparseArrayUtils.putBoolean(2, sparseArray, 0, fetch, 1);
        return (String) this.remote.apply(sparseArray);
    }

    @Override
    public byte[] encrypt(byte[] data, int length) {
        if (this.impl != null) {
            return this.impl.encrypt(data, length);
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        sparseArray.put(1, data);
        sparseArray.put(2, Integer.valueOf(length));
        return (byte[]) this.remote.apply(sparseArray);
    }
}
