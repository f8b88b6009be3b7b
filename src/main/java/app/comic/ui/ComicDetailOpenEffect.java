/*
 * Runs when a comic detail screen opens. It records a comic_detail_open tracking event carrying
 * the comic id, then launches ComicDetailLoader for that id in the view model's own scope. Because
 * the load runs in viewModelScope rather than in this effect's scope, it continues if the effect's
 * coroutine is cancelled and ends with the view model. create ignores its scope argument and
 * copies only the id and the view model.
 */
package app.comic.ui;

import androidx.lifecycle.ViewModelKt;

import app.telemetry.EventTracker;
import com.elrovan.ui.screens.comic.ComicDetailViewModel;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class ComicDetailOpenEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long comicId;
    public final ComicDetailViewModel viewModel;

    public ComicDetailOpenEffect(long comicId, ComicDetailViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.comicId = comicId;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ComicDetailOpenEffect(this.comicId, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ComicDetailOpenEffect effect = (ComicDetailOpenEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends here, so returning Unit directly loses no result.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = EventTracker.reservedKeys;
        // The map has a single entry; for id 42 the event carries {comic_id=42}.
        EventTracker.trackEvent("comic_detail_open", kotlin.collections.MapsKt.mapOf(new Pair("comic_id", Long.valueOf(this.comicId))));
        ComicDetailViewModel comicDetailViewModel = this.viewModel;
        comicDetailViewModel.getClass();
        // The id is copied into a local so the lambda captures the plain value rather than this
        // effect object.
        final long id = this.comicId;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(comicDetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, c) -> ComicDetailLoaderKt.ComicDetailLoader(comicDetailViewModel, id, c));
        return Unit.INSTANCE;
    }
}
