/*
 * Value object that pairs a list of pages with a list of chapters. Both lists must be non-null,
 * and both take part in equals, hashCode and toString.
 */
package app.reader;

import java.util.List;
import com.elrovan.data.model.ComicChapter;
import com.elrovan.data.model.ComicPage;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterPageWindow {
    public final List<ComicPage> pages;
    public final List<ComicChapter> chapters;

    public ChapterPageWindow(List<ComicPage> list, List<ComicChapter> list2) {
        Intrinsics.checkNotNullParameter(list, "pages");
        Intrinsics.checkNotNullParameter(list2, "chapters");
        this.pages = list;
        this.chapters = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterPageWindow)) {
            return false;
        }
        ChapterPageWindow chapterPageWindow = (ChapterPageWindow) obj;
        // Intrinsics.areEqual uses each list's own equals, so two different list objects with
        // equal contents in the same order count as equal.
        if (Intrinsics.areEqual(this.pages, chapterPageWindow.pages)) {
            if (Intrinsics.areEqual(this.chapters, chapterPageWindow.chapters)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The pages hash counts first: pages.hashCode() * 31 + chapters.hashCode(), with int
        // overflow wrapping around.
        return this.chapters.hashCode() + (this.pages.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ChapterPageWindow(pages=" + this.pages + ", chapters=" + this.chapters + ")";
    }
}
