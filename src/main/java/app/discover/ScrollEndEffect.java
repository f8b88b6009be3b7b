/*
 * Coroutine body that calls a load-more callback when the grid's visible range reaches within four
 * entries of the end of a given item list and more items are flagged as available. create copies
 * the list, grid state, flag and callback into a new instance, and invoke runs invokeSuspend on
 * it, which never suspends.
 */
package app.discover;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScrollEndEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The flag is fixed at construction, so a run only sees its value from that moment.
     */
    public final boolean $hasMore;
    public final List $items;
    public final LazyGridState $state;
    public final Function0 $onLoadMore;

    public ScrollEndEffect(List items, LazyGridState lazyGridState, boolean hasMore, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$items = items;
        this.$state = lazyGridState;
        this.$hasMore = hasMore;
        this.$onLoadMore = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScrollEndEffect(this.$items, this.$state, this.$hasMore, this.$onLoadMore, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ScrollEndEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Request more items once the visible items reach the last four entries
        if (this.$state.getFirstVisibleItemIndex() + this.$state.getLayoutInfo().getVisibleItemsInfo().size() >= this.$items.size() - 4 && this.$hasMore) {
            this.$onLoadMore.invoke();
        }
        return Unit.INSTANCE;
    }
}
