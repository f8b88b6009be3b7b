/*
 * Holds the suspended state of ComicDetailViewModel.fetchComicDetail between resumptions: the
 * result slot, the label, a saved view model and a comic id. On resume, invokeSuspend stores the
 * result, sets the top bit of label and calls fetchComicDetail again with this object.
 */
package app.comic.ui;

import com.elrovan.ui.screens.comic.ComicDetailViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComicDetailLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ComicDetailViewModel savedViewModel;
    public long comicId;
    public final ComicDetailViewModel viewModel;

    public ComicDetailLoadContinuation(ComicDetailViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ComicDetailViewModel.fetchComicDetail(0L, this.viewModel, this);
    }
}
