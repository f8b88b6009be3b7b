/*
 * Coroutine body launched by ImagePreloader.preloadAround that fans page loads outward from
 * pageIndex. For each distance from 1 to preloadRange, it launches one child coroutine for the
 * page before and one for the page after, skipping indices outside the list. It stops early once
 * the preloader's cancelled flag is set. The children are launched on the receiving scope, so they
 * belong to the preloader's job and are cancelled along with it.
 */
package app.reader;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class PreloadAdjacentPages extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ImagePreloader this$0;
    public final int pageIndex;
    public final List pages;

    public PreloadAdjacentPages(int i, ImagePreloader imagePreloader, List list, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imagePreloader;
        this.pageIndex = i;
        this.pages = list;
    }

    @Override // app.coroutine.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        PreloadAdjacentPages preloadAdjacentPages = new PreloadAdjacentPages(this.pageIndex, this.this$0, this.pages, continuation);
        preloadAdjacentPages.result = obj;
        return preloadAdjacentPages;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PreloadAdjacentPages) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.coroutine.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ImagePreloader imagePreloader = this.this$0;
        int i = imagePreloader.preloadRange;
        // A preloadRange below 1 launches nothing.
        if (1 <= i) {
            int i2 = 1;
            // Example with pageIndex 2, 10 pages and range 5: distance 1 starts pages 1 and 3,
            // distance 2 starts 0 and 4, and after that only the after side remains (5, 6, 7).
            // Launches do not wait, so this order only decides when each load is started.
            while (!imagePreloader.cancelled.get()) {
                int i3 = this.pageIndex;
                int i4 = i3 - i2;
                int i5 = i3 + i2;
                List list = this.pages;
                if (i4 >= 0) {
                    final int before = i4;
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PreloadPageCoroutine(before, imagePreloader, list).preloadPage(c));
                }
                if (i5 < list.size()) {
                    final int after = i5;
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PageLoadLambdaKt.PageLoadLambda(imagePreloader, list, after, c));
                }
                if (i2 == i) {
                    break;
                }
                i2++;
            }
        }
        return Unit.INSTANCE;
    }
}
