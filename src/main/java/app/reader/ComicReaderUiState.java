/*
 * Holds one snapshot of the comic reader screen: loaded pages and chapters, both titles, chapter
 * counters, scroll and prepended-page numbers, loading and favorite flags, and an optional error.
 * A state is never mutated. copy builds a new one, taking each field either from the old state or
 * from its own argument according to a bit mask. equals and hashCode cover the same thirteen
 * fields, so a copy with identical values compares and hashes equal to the state it came from.
 */
package app.reader;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.util.List;

import com.elrovan.data.model.ComicChapter;
import com.elrovan.data.model.ComicPage;

/**
 * Immutable UI state for comic reader.
 */
public final class ComicReaderUiState {
    /** All loaded pages. */
    @NonNull
    public final List<ComicPage> pages;
    @NonNull
    public final List<ComicChapter> chapters;
    public final int currentChapterNum;
    /** The book's total chapter count. */
    public final int totalChapters;
    public final int prependedPageCount;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    @Nullable
    public final String error;

    /**
     * Argument order differs from field declaration order: initialScrollPosition comes seventh,
     * before the loading flags, and prependedPageCount tenth; copy passes its values in this
     * constructor order. The four non-null references are checked first, so a null pages, chapters
     * or title aborts construction with an exception naming the parameter; error alone may be
     * null.
     */
    public ComicReaderUiState(
            @NonNull List<ComicPage> pages, @NonNull List<ComicChapter> chapters,
            int currentChapterNum, @NonNull String chapterTitle, @NonNull String comicTitle,
            int totalChapters, int initialScrollPosition, boolean isLoading, boolean isLoadingMore,
            int prependedPageCount, boolean isFavorited, boolean favoriteStateResolved
            , @Nullable String error) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        Intrinsics.checkNotNullParameter(chapterTitle, "chapterTitle");
        Intrinsics.checkNotNullParameter(comicTitle, "comicTitle");
        // The lists are stored as passed, not copied, so later changes to a caller's list also
        // change this state, its equality and its hash.
        this.pages = pages;
        this.chapters = chapters;
        this.currentChapterNum = currentChapterNum;
        this.chapterTitle = chapterTitle;
        this.comicTitle = comicTitle;
        this.totalChapters = totalChapters;
        this.prependedPageCount = prependedPageCount;
        this.isLoading = isLoading;
        this.isLoadingMore = isLoadingMore;
        this.initialScrollPosition = initialScrollPosition;
        this.isFavorited = isFavorited;
        this.favoriteStateResolved = favoriteStateResolved;
        this.error = error;
    }

    /** Non-null chapter title. */
    @NonNull
    public final String chapterTitle;
    /** Comic (book) title. */
    @NonNull
    public final String comicTitle;

    /** Scroll position to restore. */
    public final int initialScrollPosition;

    /** Whether the current book is in the user's favorites. */
    public final boolean isFavorited;

    /** Whether the favorite state has been resolved. */
    public final boolean favoriteStateResolved;

    /**
     * Copies the state; each set bit in {@code mask} keeps the current value of the matching
     * field (bit 0 = pages ... bit 12 = error) instead of the passed one.
     */
    public static ComicReaderUiState copy(ComicReaderUiState state, List pages, List chapters,
            int currentChapterNum, String chapterTitle, String comicTitle, int totalChapters,
            int initialScrollPosition, boolean isLoading, boolean isLoadingMore, int prependedPageCount,
            boolean isFavorited, boolean favoriteStateResolved, String error, int mask) {
        // Example: to change only isLoading, pass mask 0x1F7F (all thirteen bits set except 0x80)
        // with isLoading false; every other argument is then ignored and may be null or zero.
        List newPages;
        if ((mask & 1) != 0) {
            newPages = state.pages;
        } else {
            newPages = pages;
        }
        List newChapters;
        if ((mask & 2) != 0) {
            newChapters = state.chapters;
        } else {
            newChapters = chapters;
        }
        int newChapterNum = (mask & 4) != 0 ? state.currentChapterNum : currentChapterNum;
        String newChapterTitle;
        if ((mask & 8) != 0) {
            newChapterTitle = state.chapterTitle;
        } else {
            newChapterTitle = chapterTitle;
        }
        String newComicTitle;
        if ((mask & 0x10) != 0) {
            newComicTitle = state.comicTitle;
        } else {
            newComicTitle = comicTitle;
        }
        // Numeric and boolean fields choose the same way as references; a cleared bit takes the
        // argument even when it is zero or false.
        int newTotalChapters = (mask & 0x20) != 0 ? state.totalChapters : totalChapters;
        int newScrollPosition = (mask & 0x40) != 0 ? state.initialScrollPosition : initialScrollPosition;
        boolean newLoading = (mask & 0x80) != 0 ? state.isLoading : isLoading;
        boolean newLoadingMore = (mask & 0x100) != 0 ? state.isLoadingMore : isLoadingMore;
        int newPrependedCount = (mask & 0x200) != 0 ? state.prependedPageCount : prependedPageCount;
        boolean newFavorited = (mask & 0x400) != 0 ? state.isFavorited : isFavorited;
        boolean newFavoriteResolved = (mask & 0x800) != 0 ? state.favoriteStateResolved : favoriteStateResolved;
        String newError = (mask & 0x1000) != 0 ? state.error : error;
        // The checks run on the chosen values, so a null list or title fails only when its bit is
        // clear and the null argument is actually used.
        Intrinsics.checkNotNullParameter(newPages, "pages");
        Intrinsics.checkNotNullParameter(newChapters, "chapters");
        Intrinsics.checkNotNullParameter(newChapterTitle, "chapterTitle");
        Intrinsics.checkNotNullParameter(newComicTitle, "comicTitle");
        return new ComicReaderUiState(newPages, newChapters, newChapterNum, newChapterTitle, newComicTitle,
                newTotalChapters, newScrollPosition, newLoading, newLoadingMore, newPrependedCount, newFavorited,
                newFavoriteResolved, newError);
    }

    /**
     * Compares fields one by one and stops at the first difference; lists and strings use their
     * own equals through Intrinsics.areEqual, which also treats two null errors as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComicReaderUiState)) {
            return false;
        }
        ComicReaderUiState other = (ComicReaderUiState) o;
        if (!Intrinsics.areEqual(pages, other.pages)) {
            return false;
        }
        if (!Intrinsics.areEqual(chapters, other.chapters)) {
            return false;
        }
        if (currentChapterNum != other.currentChapterNum) {
            return false;
        }
        if (!Intrinsics.areEqual(chapterTitle, other.chapterTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(comicTitle, other.comicTitle)) {
            return false;
        }
        if (totalChapters != other.totalChapters) {
            return false;
        }
        if (initialScrollPosition != other.initialScrollPosition) {
            return false;
        }
        if (isLoading != other.isLoading) {
            return false;
        }
        if (isLoadingMore != other.isLoadingMore) {
            return false;
        }
        if (prependedPageCount != other.prependedPageCount) {
            return false;
        }
        if (isFavorited != other.isFavorited) {
            return false;
        }
        if (favoriteStateResolved != other.favoriteStateResolved) {
            return false;
        }
        if (!Intrinsics.areEqual(error, other.error)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, so equal states hash alike;
     * int overflow simply wraps, and a null error adds 0 with no final multiply.
     */
    @Override
    public final int hashCode() {
        int result = pages.hashCode() * 31;
        result = ((result + chapters.hashCode()) * 31);
        result = ((result + (currentChapterNum)) * 31);
        result = ((result + chapterTitle.hashCode()) * 31);
        result = ((result + comicTitle.hashCode()) * 31);
        result = ((result + (totalChapters)) * 31);
        result = ((result + (initialScrollPosition)) * 31);
        result = ((result + Boolean.hashCode(isLoading)) * 31);
        result = ((result + Boolean.hashCode(isLoadingMore)) * 31);
        result = ((result + (prependedPageCount)) * 31);
        result = ((result + Boolean.hashCode(isFavorited)) * 31);
        result = ((result + Boolean.hashCode(favoriteStateResolved)) * 31);
        return result + (error == null ? 0 : error.hashCode());
    }

    /**
     * Prints the full pages and chapters lists through their toString, so the output grows with
     * the number of loaded pages.
     */
    @Override
    public final String toString() {
        return new StringBuilder("ComicReaderUiState(pages=").append(pages)
                .append(", chapters=").append(chapters).append(", currentChapterNum=").append(currentChapterNum)
                .append(", chapterTitle=").append(chapterTitle).append(", comicTitle=").append(comicTitle)
                .append(", totalChapters=").append(totalChapters)
                .append(", initialScrollPosition=").append(initialScrollPosition).append(", isLoading=")
                .append(isLoading).append(", isLoadingMore=").append(isLoadingMore)
                .append(", prependedPageCount=").append(prependedPageCount).append(", isFavorited=")
                .append(isFavorited).append(", favoriteStateResolved=").append(favoriteStateResolved)
                .append(", error=").append(error).append(")").toString();
    }
}
