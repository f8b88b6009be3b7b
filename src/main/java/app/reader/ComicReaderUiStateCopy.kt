package app.reader

import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage

/** Named copy for Kotlin callers of the Java state class. */
fun ComicReaderUiState.copy(
    pages: List<ComicPage> = this.pages, chapters: List<ComicChapter> = this.chapters, currentChapterNum: Int = this.currentChapterNum,
    chapterTitle: String = this.chapterTitle, comicTitle: String = this.comicTitle, totalChapters: Int = this.totalChapters,
    initialScrollPosition: Int = this.initialScrollPosition, isLoading: Boolean = this.isLoading, isLoadingMore: Boolean = this.isLoadingMore,
    prependedPageCount: Int = this.prependedPageCount, isFavorited: Boolean = this.isFavorited,
    favoriteStateResolved: Boolean = this.favoriteStateResolved, error: String? = this.error,
) = ComicReaderUiState(pages, chapters, currentChapterNum, chapterTitle, comicTitle, totalChapters, initialScrollPosition,
    isLoading, isLoadingMore, prependedPageCount, isFavorited, favoriteStateResolved, error)
