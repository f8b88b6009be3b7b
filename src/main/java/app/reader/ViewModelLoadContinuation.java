/*
 * State object for a suspended call to ComicReaderActivityViewModel.publishChapterPages. Its
 * fields hold ints, a ReaderChapterContext, a ComicChapter, the view model and a
 * ChapterPagesResponse across suspension points, while label and result track where and with what
 * value to resume.
 */
package app.reader;

import com.elrovan.data.model.ChapterPagesResponse;
import com.elrovan.data.model.ComicChapter;
import com.elrovan.ui.reader.ComicReaderActivityViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelLoadContinuation extends ContinuationImpl {
    public int I$0;
    public ReaderChapterContext L$0;
    public ComicChapter L$1;
    public ComicReaderActivityViewModel L$2;
    public ChapterPagesResponse L$3;
    public int I$1;
    public int label;
    public Object result;
    public final ComicReaderActivityViewModel this$0;

    public ViewModelLoadContinuation(ComicReaderActivityViewModel comicReaderActivityViewModel, Continuation completion) {
        super(completion);
        this.this$0 = comicReaderActivityViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the value it was resumed with, sets the top bit of label, and calls
        // publishChapterPages again with this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return ComicReaderActivityViewModel.publishChapterPages(this.this$0, null, null, 0, 0, false, this);
    }
}
