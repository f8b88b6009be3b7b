/*
 * Runs a one-shot coroutine body that reloads filtered categories in either the discover or the
 * comic view model, chosen by the ordinal of a ContentType. create copies the three captured
 * values into a new instance bound to the given continuation, and invoke runs invokeSuspend on
 * that instance. invokeSuspend never suspends: it launches the load in the chosen model's
 * view-model scope and returns Unit at once.
 */
package app.discover;

import androidx.lifecycle.ViewModelKt;

import app.comic.ui.LoadComicCategoriesJob;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.ui.main.ContentType;

import com.elrovan.ui.screens.comic.ComicViewModel;
import com.elrovan.ui.screens.discover.DiscoverViewModel;

import kotlin.jvm.functions.Function2;

public final class DiscoverEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentType $action;
    public final DiscoverViewModel $discoverModel;
    public final ComicViewModel $comicModel;

    /**
     * Arity 2 matches invoke's two parameters: the scope and the continuation.
     */
    public DiscoverEffect(ContentType action, DiscoverViewModel discoverViewModel, ComicViewModel comicViewModel, Continuation continuation) {
        super(2, continuation);
        this.$action = action;
        this.$discoverModel = discoverViewModel;
        this.$comicModel = comicViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DiscoverEffect(this.$action, this.$discoverModel, this.$comicModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((DiscoverEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result handed in is rethrown here, before any job is launched.
        kotlin.ResultKt.throwOnFailure(obj);
        // Ordinal 0 takes the discover branch and 1 the comic branch. Any other ordinal launches
        // nothing and just returns Unit.
        int ordinal = this.$action.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ComicViewModel comicViewModel = this.$comicModel;
                // The selected count is read now, so the job gets the count at this moment rather
                // than a later one.
                int selectedCount = comicViewModel.categoryFilter.selectedCount();
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(comicViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadComicCategoriesJob(comicViewModel, selectedCount, null));
                // launch returns without waiting, so the loading flag is set while the job may
                // still be pending.
                comicViewModel.setLoading(true);
            }
        } else {
            DiscoverViewModel discoverViewModel = this.$discoverModel;
            int selectedCount2 = discoverViewModel.genderFilter.selectedCount();
            // The lambda ignores its scope argument and forwards only the continuation to the
            // filter job. refresh then runs without waiting for that job.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(discoverViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> CategoryGenderFilterJobKt.CategoryGenderFilterJob(discoverViewModel, selectedCount2, c));
            discoverViewModel.refresh();
        }
        return Unit.INSTANCE;
    }
}
