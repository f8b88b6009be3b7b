/*
 * Lifecycle observer that brings a detail view model up to date each time its screen resumes, for
 * one of two kinds; events other than ON_RESUME are ignored. For comics, it reapplies stored read
 * progress to the loaded comic and swaps only the comic into the UI state if the last-read
 * position changed. Then, when the user is logged in, it runs the favorite loader. For dramas, it
 * reads the stored episode and progress and writes them into the state when a saved time above
 * zero exists. Both branches update their state flow with a compareAndSet retry loop.
 */
package app.comic.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.download.DramaProgressKt;
import app.elrovan.detail.DramaDetailState;
import com.elrovan.data.model.Comic;
import com.elrovan.data.model.ComicReadProgress;
import com.elrovan.ui.screens.comic.ComicDetailViewModel;
import com.elrovan.ui.screens.detail.DramaDetailViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelResumeObserver implements LifecycleEventObserver {
    public final long entityId;
    /**
     * 0 selects the comic branch and any other value selects the drama branch; the view model
     * passed in must match that kind or the cast fails.
     */
    public final int kind;
    public final ViewModel viewModel;

    public ViewModelResumeObserver(ViewModel viewModel, long entityId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.entityId = entityId;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int kind = this.kind;
        long id = this.entityId;
        ViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                ComicDetailViewModel comicDetailViewModel = (ComicDetailViewModel) viewModel;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(event, "event");
                if (event == Lifecycle.Event.ON_RESUME) {
                    MutableStateFlow mutableStateFlow = comicDetailViewModel.getUiState();
                    Comic comic = ((ComicDetailUiState) mutableStateFlow.getValue()).comic;
                    // With no comic loaded there is nothing to update, but the login check below
                    // still runs.
                    if (comic != null) {
                        Comic updatedComic = comicDetailViewModel.applyReadProgress(comic, id, ((ComicDetailUiState) mutableStateFlow.getValue()).chapters);
                        // Only lastRead is compared, so other changes from applyReadProgress are
                        // written only when lastRead also differs.
                        if (!Intrinsics.areEqual(updatedComic.getLastRead(), comic.getLastRead())) {
                            ComicReadProgress lastRead = updatedComic.getLastRead();
                            if (lastRead != null) {
                                lastRead.getChapterNum();
                            }
                            ComicReadProgress lastRead2 = updatedComic.getLastRead();
                            if (lastRead2 != null) {
                                lastRead2.getPageNum();
                            }
                            // Replace only the comic in the state, retrying until the update wins.
                            while (true) {
                                // The value is read again on each pass, so a lost race retries
                                // against the newer state rather than the stale one.
                                Object value = mutableStateFlow.getValue();
                                // Mask 32766 keeps every current field except comic, so a
                                // concurrent change to other fields is not overwritten.
                                if (mutableStateFlow.compareAndSet(value, ComicDetailUiState.copy((ComicDetailUiState) value, updatedComic, null, null, false, false, null, false, null, false, false, null, false, null, null, null, 32766))) {
                                    break;
                                }
                            }
                        }
                    }
                    // This runs on every resume while logged in, whether or not a comic was loaded
                    // or progress changed.
                    if (comicDetailViewModel.getPreferenceManager().isLoggedIn()) {
                        ComicDetailFavoriteLoaderKt.ComicDetailFavoriteLoader(comicDetailViewModel, id);
                        break;
                    } else {
                        break;
                    }
                }
                break;
            default:
                DramaDetailViewModel dramaDetailViewModel = (DramaDetailViewModel) viewModel;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(event, "event");
                if (event == Lifecycle.Event.ON_RESUME) {
                    dramaDetailViewModel.getClass();
                    // Episode and progress are read before the saved time is checked, all keyed by
                    // the same id.
                    int dramaEpisode = DramaProgressKt.getDramaEpisode(id);
                    int dramaProgress = DramaProgressKt.getDramaProgress(id);
                    // The key is built as drama_<id>_time, so id 7 gives drama_7_time; a missing
                    // key reads as 0, so the state changes only after a positive time has been
                    // stored.
                    if (DramaProgressKt.kv().decodeLong("drama_" + id + "_time", 0L) > 0) {
                        while (true) {
                            // The flow and its value are fetched inside the loop, so each retry
                            // works from the current state.
                            MutableStateFlow mutableStateFlow2 = dramaDetailViewModel.getUiState();
                            Object value2 = mutableStateFlow2.getValue();
                            if (mutableStateFlow2.compareAndSet(value2, DramaDetailState.copy((DramaDetailState) value2, false, null, null, null, false, false, dramaEpisode, dramaProgress, false, false, null, false, null, 7999))) {
                                break;
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                }
                break;
        }
    }
}
