package ui.home;

import androidx.lifecycle.ViewModelKt;

import com.elrovan.ui.screens.home.HomeViewModel;
import continuation.ContinuationHandle;
import coroutine.SuspendBlock;
import runtime.KotlinSupport;
import scope.JobScope;
import suspension.SuspendMarker;
import unit.NoResult;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that refreshes the home view model and then its unread count. It does this only
 * when asked to and only while retries remain.
 */
public final class HomeRefreshCoroutine extends SuspendBlock implements Function2 {
    public final boolean $shouldRefresh;
    public final int $retryCount;
    public final HomeViewModel $viewModel;

    public HomeRefreshCoroutine(boolean shouldRefresh, int retryCount, HomeViewModel homeViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.$shouldRefresh = shouldRefresh;
        this.$retryCount = retryCount;
        this.$viewModel = homeViewModel;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        return new HomeRefreshCoroutine(this.$shouldRefresh, this.$retryCount, this.$viewModel, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a fresh instance from the captured values and always returns NoResult,
        // whatever invokeSuspend returns.
        HomeRefreshCoroutine coroutine = (HomeRefreshCoroutine) create((JobScope) value, (ContinuationHandle) completion);
        NoResult result = NoResult.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.try__2.strictfp__3(coroutine);
        // A retryCount of 0 or below skips both steps, even when shouldRefresh is true.
        if (this.$shouldRefresh && this.$retryCount > 0) {
            HomeViewModel viewModel = this.$viewModel;
            viewModel.refresh();
            System.currentTimeMillis();
            // The unread-count refresh starts only after refresh() returns and runs in the view
            // model's scope. This body itself never suspends.
            KotlinSupport.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, new UnreadCountRefresher(viewModel, true, null), 3);
        }
        return NoResult.INSTANCE;
    }
}
