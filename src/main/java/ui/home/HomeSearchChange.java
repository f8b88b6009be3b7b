package ui.home;

import com.elrovan.ui.screens.home.HomeViewModel;

import app.cache.MmkvCache;

import kotlin.jvm.functions.Function2;

/**
 * Resets and reloads the home content when the content key has changed.
 */
public final class HomeSearchChange extends w4.this__2 implements Function2 {
    public final int delay;
    public final boolean enabled;
    public final HomeViewModel viewModel;

    public HomeSearchChange(boolean z, int i, HomeViewModel homeViewModel, u4.try__2 continuation) {
        super(2, continuation);
        this.enabled = z;
        this.delay = i;
        this.viewModel = homeViewModel;
    }

    @Override
    public final u4.try__2 create(Object obj, u4.try__2 continuation) {
        return new HomeSearchChange(this.enabled, this.delay, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeSearchChange homeSearchChange = (HomeSearchChange) create((m5.continue__2) obj, (u4.try__2) obj2);
        q4.final__2 unit = q4.final__2.if__2;
        homeSearchChange.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v4.if_ coroutineSingletons = v4.if_.COROUTINE_SUSPENDED;
        com.bumptech.glide.try__2.strictfp__3(obj);
        // Acts only when enabled and the delay is positive. Otherwise the change is ignored.
        if (this.enabled && this.delay > 0) {
            HomeViewModel homeViewModel = this.viewModel;
            String key = homeViewModel.currentContentKey();
            // An unchanged key does nothing, so repeated calls with the same key never wipe the
            // cache.
            if (!t4.if_.break__3(key, homeViewModel.contentKey)) {
                // Key changed: drop cached data, cancel running loads and reload from scratch
                homeViewModel.contentKey = key;
                MmkvCache homeCache = homeViewModel.cache;
                // Memory and storage are cleared under the cache's monitor, so code synchronizing
                // on it never sees one cleared without the other.
                synchronized (homeCache) {
                    homeCache.memory.clear();
                    homeCache.storage().clearAll();
                }
                // Running jobs are cancelled before resetState(), so an older load does not write
                // stale data over the reset state.
                m5.e0 loadJob = homeViewModel.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                m5.u refreshJob = homeViewModel.refreshJob;
                if (refreshJob != null) {
                    refreshJob.cancel(null);
                }
                homeViewModel.resetState();
                homeViewModel.loadHome(true);
            }
        }
        return q4.final__2.if__2;
    }
}
