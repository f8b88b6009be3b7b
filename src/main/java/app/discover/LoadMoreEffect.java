/*
 * Coroutine body that, once per run, checks whether the grid has scrolled near the end of the
 * loaded dramas. If the state also says more pages exist, it calls the supplied load-more
 * callback. create copies the state, grid state and callback into a new instance, and invoke runs
 * invokeSuspend on it, which never suspends.
 */
package app.discover;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoadMoreEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $onLoadMore;
    public final LazyGridState $gridState;
    public final DiscoverUiState $state;

    /**
     * The state is a snapshot taken here, so later state changes are not seen by this run.
     */
    public LoadMoreEffect(DiscoverUiState discoverUiState, LazyGridState lazyGridState, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$state = discoverUiState;
        this.$gridState = lazyGridState;
        this.$onLoadMore = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadMoreEffect(this.$state, this.$gridState, this.$onLoadMore, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((LoadMoreEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Request the next page once the visible items reach the last four dramas
        if (this.$gridState.getFirstVisibleItemIndex() + this.$gridState.getLayoutInfo().getVisibleItemsInfo().size() >= this.$state.dramas.size() - 4 && this.$state.hasMore) {
            this.$onLoadMore.invoke();
        }
        return Unit.INSTANCE;
    }
}
