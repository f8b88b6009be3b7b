/*
 * Each time the effect runs, it checks whether a lazy grid has scrolled near the end of its items
 * and, if so, calls onLoadMore once. The flags, item list, grid state and callback are captured at
 * creation, and create copies all of them into a new instance. invoke runs invokeSuspend directly
 * and returns its result. Nothing is called when loading is disabled, a load is in progress or the
 * list is empty.
 */
package app.comic.ui;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GridScrollLoadMore extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean canLoadMore;
    public final LazyGridState gridState;
    public final boolean isLoading;
    public final List items;
    public final Function0 onLoadMore;

    public GridScrollLoadMore(boolean canLoadMore, boolean isLoading, List items, LazyGridState gridState, Function0 onLoadMore, Continuation continuation) {
        super(2, continuation);
        this.canLoadMore = canLoadMore;
        this.isLoading = isLoading;
        this.items = items;
        this.gridState = gridState;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GridScrollLoadMore(this.canLoadMore, this.isLoading, this.items, this.gridState, this.onLoadMore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GridScrollLoadMore) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both flags are the values captured at creation, not live reads, so the effect has to be
        // relaunched before a change in them takes effect.
        if (this.canLoadMore && !this.isLoading) {
            List list = this.items;
            // Load more once the visible window reaches the last few items.
            if (!list.isEmpty() && this.gridState.getFirstVisibleItemIndex() + this.gridState.getLayoutInfo().getVisibleItemsInfo().size() >= list.size() - 4) {
                this.onLoadMore.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
