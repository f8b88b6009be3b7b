/*
 * Runs a one-shot refresh of a HomeViewModel as a suspend lambda that takes two arguments. The
 * boolean flag, the retry count and the view model are fixed at construction. create copies them
 * into a new instance bound to a fresh continuation, and invoke then runs that instance.
 * invokeSuspend never suspends: it calls refresh directly, then launches refreshUnread(true) as a
 * separate coroutine in the view model's scope, so that second call runs after this lambda has
 * already returned.
 */
package ui.home;

import androidx.lifecycle.ViewModelKt;

import com.elrovan.ui.screens.home.HomeViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class HomeRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $shouldRefresh;
    public final int $retryCount;
    public final HomeViewModel $viewModel;

    public HomeRefreshCoroutine(boolean shouldRefresh, int retryCount, HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.$shouldRefresh = shouldRefresh;
        this.$retryCount = retryCount;
        this.$viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HomeRefreshCoroutine(this.$shouldRefresh, this.$retryCount, this.$viewModel, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a fresh instance from the captured values and always returns Unit,
        // whatever invokeSuspend returns.
        HomeRefreshCoroutine coroutine = (HomeRefreshCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this lambda is resumed with carries a failure, so no refresh runs
        // after a failed start.
        kotlin.ResultKt.throwOnFailure(coroutine);
        // Both conditions must hold. With shouldRefresh false, or a retry count of 0 or below,
        // nothing is refreshed and Unit is returned.
        if (this.$shouldRefresh && this.$retryCount > 0) {
            HomeViewModel viewModel = this.$viewModel;
            viewModel.refresh();
            System.currentTimeMillis();
            // launch returns at once without waiting. refreshUnread runs on its own in
            // viewModelScope, and its job belongs to that scope rather than to this lambda.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> viewModel.refreshUnread(true, c));
        }
        return Unit.INSTANCE;
    }
}
