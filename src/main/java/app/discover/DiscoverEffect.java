package app.discover;

import androidx.lifecycle.ViewModelKt;

import app.comic.ui.LoadComicCategoriesJob;
import app.core.Unit;
import app.coroutine.LambdaBase;
import app.coroutines.CoroutineScope;
import app.internal.RuntimeHelpers;
import app.intrinsics.CoroutineSingletons;
import app.model.Continuation;
import app.ui.main.ContentType;

import com.elrovan.ui.screens.comic.ComicViewModel;
import com.elrovan.ui.screens.discover.DiscoverViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Starts a category load for the chosen content type. Ordinal 0 drives the discover model, ordinal
 * 1 the comic model, and any other ordinal does nothing.
 */
public final class DiscoverEffect extends LambdaBase implements Function2 {
    public final ContentType $action;
    public final DiscoverViewModel $discoverModel;
    public final ComicViewModel $comicModel;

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
        com.bumptech.glide.try__2.strictfp__3(obj);
        // Branches on the ContentType constant order, so reordering that enum changes which model
        // is loaded.
        int ordinal = this.$action.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ComicViewModel comicViewModel = this.$comicModel;
                int selectedCount = comicViewModel.categoryFilter.selectedCount();
                // The selected count is read just before launch and passed into the job.
                RuntimeHelpers.launch(ViewModelKt.getViewModelScope(comicViewModel), null, 0, new LoadComicCategoriesJob(comicViewModel, selectedCount, null), 3);
                comicViewModel.setLoading(true);
            }
        } else {
            DiscoverViewModel discoverViewModel = this.$discoverModel;
            int selectedCount2 = discoverViewModel.genderFilter.selectedCount();
            RuntimeHelpers.launch(ViewModelKt.getViewModelScope(discoverViewModel), null, 0, new LoadJob(discoverViewModel, selectedCount2, null), 3);
            // The refresh is requested only after the load job has been launched in the view-model
            // scope.
            DiscoverViewModel.refresh$default(discoverViewModel, null, 3);
        }
        return Unit.INSTANCE;
    }
}
