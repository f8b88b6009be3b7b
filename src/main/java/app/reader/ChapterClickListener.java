/*
 * Click listener for a single chapter row. It passes the chapter it captured to the adapter's
 * onChapterClick callback and ignores the clicked view.
 */
package app.reader;

import android.view.View;

import com.elrovan.data.model.ComicChapter;
import com.elrovan.ui.reader.ChapterListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterClickListener implements View.OnClickListener {
    public final ChapterListAdapter adapter;
    public final ComicChapter chapter;

    public ChapterClickListener(ChapterListAdapter chapterListAdapter, ComicChapter comicChapter) {
        this.adapter = chapterListAdapter;
        this.chapter = comicChapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChapterListAdapter chapterListAdapter = this.adapter;
        // Both captured values must be non-null; the checks throw before the callback runs if
        // either is missing.
        Intrinsics.checkNotNullParameter(chapterListAdapter, "this$0");
        ComicChapter comicChapter = this.chapter;
        Intrinsics.checkNotNullParameter(comicChapter, "$chapter");
        chapterListAdapter.onChapterClick.invoke(comicChapter);
    }
}
