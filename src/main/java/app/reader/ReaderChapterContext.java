/*
 * Value object holding a comic title, its chapter list and an optional chapter title, with equals,
 * hashCode and toString built from all three fields.
 */
package app.reader;

import java.util.List;
import com.elrovan.data.model.ComicChapter;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderChapterContext {
    public final String comicTitle;
    public final List<ComicChapter> chapters;
    public final String chapterTitle;

    /**
     * Defaults are an empty comic title, no chapter title and an empty chapter list.
     */
    public ReaderChapterContext() {
        this("", null, EmptyList.INSTANCE);
    }

    /**
     * comicTitle and chapters must be non-null; chapterTitle may be null.
     */
    public ReaderChapterContext(String comicTitle, String chapterTitle, List<ComicChapter> chapters) {
        Intrinsics.checkNotNullParameter(comicTitle, "comicTitle");
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        this.comicTitle = comicTitle;
        this.chapters = chapters;
        this.chapterTitle = chapterTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof ReaderChapterContext) ? false : Intrinsics.areEqual(this.comicTitle, ((ReaderChapterContext) obj).comicTitle)
                && Intrinsics.areEqual(this.chapters, ((ReaderChapterContext) obj).chapters)
                && Intrinsics.areEqual(this.chapterTitle, ((ReaderChapterContext) obj).chapterTitle);
    }

    @Override
    public final int hashCode() {
        // Fields are combined in order: ((comicTitle * 31) + chapters) * 31 + chapterTitle. A null
        // chapterTitle counts as 0, and overflow wraps around.
        int titleHash = this.comicTitle.hashCode() * 31;
        int hashCode = ((titleHash + this.chapters.hashCode()) * 31);
        String str = this.chapterTitle;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReaderChapterContext(comicTitle=");
        sb.append(this.comicTitle);
        sb.append(", chapters=");
        sb.append(this.chapters);
        sb.append(", chapterTitle=");
        return sb.append(this.chapterTitle).append(")").toString();
    }
}
