/*
 * Coroutine body that asks HomeViewModel to refresh when the captured count is positive. create
 * copies count and viewModel into a new instance bound to the given continuation, and invoke
 * builds that instance and runs its body once, returning Unit. The body has no suspension point,
 * so it finishes on that first call.
 */
package ui.home;

import com.elrovan.ui.screens.home.HomeViewModel;

import kotlin.jvm.functions.Function2;

public final class HomeDelayedRefresh extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int count;
    public final HomeViewModel viewModel;

    public HomeDelayedRefresh(int i, HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.count = i;
        this.viewModel = homeViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HomeDelayedRefresh(this.count, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeDelayedRefresh homeDelayedRefresh = (HomeDelayedRefresh) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        homeDelayedRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, this rethrows it before any refresh.
        kotlin.ResultKt.throwOnFailure(obj);
        // A count of zero or less skips the refresh entirely.
        if (this.count > 0) {
            this.viewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
