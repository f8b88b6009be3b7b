package ui.home;

import androidx.compose.runtime.State;

import com.elrovan.ui.screens.home.HomeViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Runs when the refreshing flag is observed. It chooses between a full load and a refresh based on
 * the current home state.
 */
public final class HomeRefreshCollector extends w4.this__2 implements Function2 {
    public final boolean refreshing;
    public final HomeViewModel viewModel;
    public final State state;

    public HomeRefreshCollector(boolean z, HomeViewModel homeViewModel, State state, u4.try__2 continuation) {
        super(2, continuation);
        this.refreshing = z;
        this.viewModel = homeViewModel;
        this.state = state;
    }

    @Override
    public final u4.try__2 create(Object obj, u4.try__2 continuation) {
        return new HomeRefreshCollector(this.refreshing, this.viewModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance with the same captured values and runs it with Unit.
        return ((HomeRefreshCollector) create((m5.continue__2) obj, (u4.try__2) obj2)).invokeSuspend(q4.final__2.if__2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v4.if_ coroutineSingletons = v4.if_.COROUTINE_SUSPENDED;
        com.bumptech.glide.try__2.strictfp__3(obj);
        q4.final__2 unit = q4.final__2.if__2;
        // Not refreshing means nothing to do.
        if (!this.refreshing) {
            return unit;
        }
        State state = this.state;
        boolean isEmpty = true;
        // The screen counts as empty only when all six banner, column and recommend lists are
        // empty.
        if (!((HomeUiState) state.getValue()).dramaBanners.isEmpty() || !((HomeUiState) state.getValue()).comicBanners.isEmpty() || !((HomeUiState) state.getValue()).dramaColumns.isEmpty() || !((HomeUiState) state.getValue()).comicColumns.isEmpty() || !((HomeUiState) state.getValue()).recommend.isEmpty() || !((HomeUiState) state.getValue()).comicRecommend.isEmpty()) {
            isEmpty = false;
        }
        String error = ((HomeUiState) state.getValue()).error;
        HomeViewModel homeViewModel = this.viewModel;
        // Empty with no error triggers a full load. Any content, or an error even with empty
        // lists, goes through refresh() instead.
        if (error == null && isEmpty) {
            homeViewModel.loadHome(false);
        } else {
            homeViewModel.refresh();
        }
        return unit;
    }
}
