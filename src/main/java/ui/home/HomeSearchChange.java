/*
 * Coroutine body that reloads the home screen when its content key changes. It acts only when
 * enabled is true and delay is positive. If currentContentKey() differs from the stored
 * contentKey, it records the new key, clears the cache, cancels both jobs, resets the state and
 * starts loadHome(true). With an unchanged key it returns Unit and does nothing.
 */
package ui.home;

import com.elrovan.ui.screens.home.HomeViewModel;

import app.cache.MmkvCache;

import kotlin.jvm.functions.Function2;

public final class HomeSearchChange extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int delay;
    public final boolean enabled;
    public final HomeViewModel viewModel;

    public HomeSearchChange(boolean z, int i, HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.delay = i;
        this.viewModel = homeViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HomeSearchChange(this.enabled, this.delay, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeSearchChange homeSearchChange = (HomeSearchChange) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        homeSearchChange.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.enabled && this.delay > 0) {
            HomeViewModel homeViewModel = this.viewModel;
            String key = homeViewModel.currentContentKey();
            // areEqual accepts nulls, so a change between null and a key also counts as a change.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(key, homeViewModel.contentKey)) {
                // Key changed: drop cached data, cancel running loads and reload from scratch
                homeViewModel.contentKey = key;
                MmkvCache homeCache = homeViewModel.cache;
                // Locks the cache object so the in-memory map and the persistent store from
                // getMmkv() are cleared under one lock.
                synchronized (homeCache) {
                    homeCache.memory.clear();
                    homeCache.getMmkv().clearAll();
                }
                kotlinx.coroutines.Job loadJob = homeViewModel.loadJob;
                // Either job may be null, and a null job is skipped. cancel(null) cancels with no
                // custom cause.
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                kotlinx.coroutines.Job refreshJob = homeViewModel.refreshJob;
                if (refreshJob != null) {
                    refreshJob.cancel(null);
                }
                // The state is reset before loadHome(true) starts, so the new load begins from the
                // cleared state and not from the old key's data.
                homeViewModel.resetState();
                homeViewModel.loadHome(true);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
