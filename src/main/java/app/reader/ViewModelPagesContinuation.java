/*
 * State object for a suspended call to ComicReaderActivityViewModel.prefetchPreviousChapters,
 * keeping an int, two lists and the view model across suspension points.
 */
package app.reader;

import com.elrovan.ui.reader.ComicReaderActivityViewModel;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelPagesContinuation extends ContinuationImpl {
    public int I$0;
    public List L$0;
    public List L$1;
    public ComicReaderActivityViewModel L$2;
    public int label;
    public Object result;
    public final ComicReaderActivityViewModel this$0;

    public ViewModelPagesContinuation(ComicReaderActivityViewModel comicReaderActivityViewModel, Continuation completion) {
        super(completion);
        this.this$0 = comicReaderActivityViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Records the resume value, sets the top bit of label, and calls prefetchPreviousChapters
        // again with this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prefetchPreviousChapters(0, null, null, false, this);
    }
}
