/*
 * Launches one child coroutine per chapter in the list, each running a ChapterCoverFetch for that
 * chapter, inside the scope this effect was started with. create copies the chapter list into a
 * fresh instance and stores the scope argument. invoke builds that instance and runs invokeSuspend
 * once, and invokeSuspend reads the stored scope and walks the list. An empty list launches
 * nothing.
 */
package app.comic.ui;

import com.elrovan.data.model.ComicChapter;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChapterPrefetchEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List chapters;
    public Object scope;

    public ChapterPrefetchEffect(List chapters, Continuation continuation) {
        super(2, continuation);
        this.chapters = chapters;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ChapterPrefetchEffect chapterPrefetchEffect = new ChapterPrefetchEffect(this.chapters, continuation);
        // invokeSuspend reads this field as the scope to launch in, so create must set it before
        // invokeSuspend runs.
        chapterPrefetchEffect.scope = scope;
        return chapterPrefetchEffect;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ChapterPrefetchEffect effect = (ChapterPrefetchEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned; invokeSuspend here never
        // suspends, so nothing is lost.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Iterator it = this.chapters.iterator();
        while (it.hasNext()) {
            // Each launch is fire-and-forget: the loop does not wait for any fetch, so all
            // chapters are fetched concurrently and this method returns at once.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChapterCoverFetch((ComicChapter) it.next(), null));
        }
        return Unit.INSTANCE;
    }
}
