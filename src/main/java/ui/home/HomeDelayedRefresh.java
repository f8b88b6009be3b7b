package ui.home;

import com.elrovan.ui.screens.home.HomeViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Refreshes the home data once count is positive.
 */
public final class HomeDelayedRefresh extends w4.this__2 implements Function2 {
    public final int count;
    public final HomeViewModel viewModel;

    public HomeDelayedRefresh(int i, HomeViewModel homeViewModel, u4.try__2 continuation) {
        super(2, continuation);
        this.count = i;
        this.viewModel = homeViewModel;
    }

    @Override
    public final u4.try__2 create(Object obj, u4.try__2 continuation) {
        return new HomeDelayedRefresh(this.count, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeDelayedRefresh homeDelayedRefresh = (HomeDelayedRefresh) create((m5.continue__2) obj, (u4.try__2) obj2);
        q4.final__2 unit = q4.final__2.if__2;
        // The result of invokeSuspend is ignored. This works because the body below never
        // suspends.
        homeDelayedRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v4.if_ coroutineSingletons = v4.if_.COROUTINE_SUSPENDED;
        com.bumptech.glide.try__2.strictfp__3(obj);
        // A count of zero or below leaves the data untouched.
        if (this.count > 0) {
            this.viewModel.refresh();
        }
        return q4.final__2.if__2;
    }
}
