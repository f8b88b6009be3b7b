/*
 * Adapts the reward-video mediation manager interface onto a single invoker function, using the
 * same method numbers as the other manager adapters. Each call builds its own SparseArray with the
 * method number and the expected return type, applies the invoker, and wraps the reply. List
 * replies become one wrapper per unwrapped entry, and single replies become one EcpmInfoImpl.
 * Apart from the invoker set at construction, nothing is kept between calls.
 */
package com.lorradex.mediation.adapter;

import android.util.SparseArray;

import com.lorradex.fl.ResultUnwrapper;
import com.lorradex.kj.Metadata;
import com.lorradex.xi.NullInvoker;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import EventHub.AdEventSender;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 激励视频广告管理器方法入口
 * <p>
 * 调用参数：键 -99999987 为方法编号，键 -99999985 为返回值类型
 */
@Metadata(data = {0, 1, 1506, 135})
public class RewardManagerAdapter implements MediationRewardManager {
    // This is the single channel for all seven requests, and the constructor ensures it is never
    // null.
    private final Function<SparseArray<Object>, Object> invoker;

    public RewardManagerAdapter(Function<SparseArray<Object>, Object> invoker) {
        // A null invoker is replaced by NullInvoker.INSTANCE, so later apply calls have a target.
        this.invoker = null == invoker ? NullInvoker.INSTANCE : invoker;
    }

    @Override
    public boolean isReady() {
        final SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987, 270001);
        // The primitive boolean.class is the declared return type here, and the reply is unboxed,
        // so it must not be null.
        args.put(-99999985, boolean.class);
        return (boolean) invoker.apply(args);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        final SparseArray<Object> args = new SparseArray<>(1);
        // For 270002 the request is prepared through AdEventSender.send instead of direct puts.
        AdEventSender.send(270002, args, -99999987, -99999985, List.class);
        List<?> list = (List<?>) invoker.apply(args);
        // A null list is read as empty, which gives the caller an empty result instead of an
        // exception in the loop.
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdLoadInfo> loadInfoList = new ArrayList<>();
        for (Object info : list) {
            // Each raw entry is passed through ResultUnwrapper.unwrap before being wrapped, so the
            // wrapper gets the unwrapped form.
            loadInfoList.add(new AdLoadInfoImpl(ResultUnwrapper.unwrap(info)));
        }
        return loadInfoList;
    }

    @Override
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        final SparseArray<Object> args = new SparseArray<>(1);
        AdEventSender.send(270003, args, -99999987, -99999985, List.class);
        List<?> list = (List<?>) invoker.apply(args);
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdEcpmInfo> ecpmInfos = new ArrayList<>();
        for (Object info : list) {
            ecpmInfos.add(new EcpmInfoImpl(ResultUnwrapper.unwrap(info)));
        }
        return ecpmInfos;
    }

    @Override
    public List<MediationAdEcpmInfo> getCacheList() {
        final SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987, 270005);
        args.put(-99999985, List.class);
        // The reply is held in invoke and copied to list so that the null fallback can reassign
        // list.
        final List<?> invoke = (List<?>) invoker.apply(args);
        List<?> list = invoke;
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdEcpmInfo> ecpmInfos = new ArrayList<>();
        for (Object info : list) {
            // Output order matches reply order: entries a, b yield two EcpmInfoImpl objects in the
            // order a, b.
            ecpmInfos.add(new EcpmInfoImpl(ResultUnwrapper.unwrap(info)));
        }
        return ecpmInfos;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        final SparseArray<Object> args = new SparseArray<>(1);
        // The keys go in the reverse order of getShowEcpm, which has no effect because SparseArray
        // keeps its entries sorted by key.
        args.put(-99999985, Object.class);
        args.put(-99999987, 270004);
        // Even a null reply is unwrapped and wrapped, so a non-null EcpmInfoImpl always comes
        // back.
        return new EcpmInfoImpl(ResultUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        final SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987, 270006);
        args.put(-99999985, Object.class);
        return new EcpmInfoImpl(ResultUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public void destroy() {
        final SparseArray<Object> args = new SparseArray<>(1);
        AdEventSender.send(270007, args, -99999987, -99999985, Void.class);
        // Only the side effect of request 270007 matters, because the reply is ignored.
        invoker.apply(args);
    }

}
