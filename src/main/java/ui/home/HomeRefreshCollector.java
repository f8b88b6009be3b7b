/*
 * Coroutine body that runs only while refreshing is true. It reads HomeUiState from a Compose
 * State and chooses between a first load and a refresh. When all six content lists are empty and
 * no error is recorded, it calls loadHome(false); otherwise it calls refresh(). create copies the
 * three captured values into a new instance, and invoke returns whatever invokeSuspend returns.
 */
package ui.home;

import androidx.compose.runtime.State;

import com.elrovan.ui.screens.home.HomeViewModel;

import kotlin.jvm.functions.Function2;

public final class HomeRefreshCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean refreshing;
    public final HomeViewModel viewModel;
    public final State state;

    public HomeRefreshCollector(boolean z, HomeViewModel homeViewModel, State state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.refreshing = z;
        this.viewModel = homeViewModel;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HomeRefreshCollector(this.refreshing, this.viewModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeRefreshCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (!this.refreshing) {
            return unit;
        }
        State state = this.state;
        boolean isEmpty = true;
        // isEmpty stays true only if every list is empty. Each test reads state.getValue() again,
        // so each one sees the State's current value.
        if (!((HomeUiState) state.getValue()).banners.isEmpty() || !((HomeUiState) state.getValue()).comicBanners.isEmpty() || !((HomeUiState) state.getValue()).dramaColumns.isEmpty() || !((HomeUiState) state.getValue()).comicColumns.isEmpty() || !((HomeUiState) state.getValue()).recommend.isEmpty() || !((HomeUiState) state.getValue()).comicRecommend.isEmpty()) {
            isEmpty = false;
        }
        String error = ((HomeUiState) state.getValue()).error;
        HomeViewModel homeViewModel = this.viewModel;
        // For example, empty lists with error null lead to loadHome(false). Empty lists with an
        // error set, or any list with items, lead to refresh().
        if (error == null && isEmpty) {
            homeViewModel.loadHome(false);
        } else {
            homeViewModel.refresh();
        }
        return unit;
    }
}
