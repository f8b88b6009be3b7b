/*
 * Value object with the same three fields as ReaderChapterContext (comic title, chapter list and
 * optional chapter title) and the same field-by-field equals and hashCode.
 */
package app.reader;

import java.util.List;
import com.elrovan.data.model.ComicChapter;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvedChapterContext {
    public final String comicTitle;
    public final List<ComicChapter> chapters;
    public final String chapterTitle;

    /**
     * Arguments arrive in the order title, chapterTitle, list. Only comicTitle is null-checked.
     * chapterTitle may be null, but hashCode calls chapters.hashCode(), so it needs a non-null
     * list.
     */
    public ResolvedChapterContext(String str, String str2, List<ComicChapter> list) {
        Intrinsics.checkNotNullParameter(str, "comicTitle");
        this.comicTitle = str;
        this.chapters = list;
        this.chapterTitle = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof ResolvedChapterContext) ? false : Intrinsics.areEqual(this.comicTitle, ((ResolvedChapterContext) obj).comicTitle) && Intrinsics.areEqual(this.chapters, ((ResolvedChapterContext) obj).chapters) && Intrinsics.areEqual(this.chapterTitle, ((ResolvedChapterContext) obj).chapterTitle);
    }

    @Override
    public final int hashCode() {
        // Uses the same combination as ReaderChapterContext, so objects of the two classes with
        // equal fields hash alike even though equals never matches across the classes.
        int titleHash = this.comicTitle.hashCode() * 31;
        int hashCode = ((titleHash + this.chapters.hashCode()) * 31);
        String str = this.chapterTitle;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ResolvedReaderChapterContext(comicTitle=");
        sb.append(this.comicTitle);
        sb.append(", chapters=");
        sb.append(this.chapters);
        sb.append(", chapterTitle=");
        return sb.append(this.chapterTitle).append(")").toString();
    }
}
