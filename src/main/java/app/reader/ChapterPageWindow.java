package app.reader;

import java.util.List;

import app.runtime.KotlinSupport;

/**
 * Pairs a page list with its chapter list. Two windows are equal only when both lists are equal
 * element by element.
 */
public final class ChapterPageWindow {
    public final List pages;
    public final List chapters;

    public ChapterPageWindow(List list, List list2) {
        KotlinSupport.checkNotNullParameter(list, "pages");
        KotlinSupport.checkNotNullParameter(list2, "chapters");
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
        if (KotlinSupport.areEqual(this.pages, chapterPageWindow.pages)) {
            if (KotlinSupport.areEqual(this.chapters, chapterPageWindow.chapters)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is pages * 31 + chapters, over the same two fields that equals compares.
        return this.chapters.hashCode() + (this.pages.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ChapterPageWindow(pages=" + this.pages + ", chapters=" + this.chapters + ")";
    }
}
