package app.comic.ui

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter

/** Named copy for Kotlin callers of the Java state class. */
fun ComicDetailUiState.copy(
    comic: Comic? = this.comic, chapters: List<ComicChapter> = this.chapters, recommendedComics: List<Comic> = this.recommendedComics,
    isFavorited: Boolean = this.isFavorited, isLoading: Boolean = this.isLoading, error: String? = this.error,
    showDownloadDialog: Boolean = this.showDownloadDialog, downloadMessage: String? = this.downloadMessage,
    showBindPrompt: Boolean = this.showBindPrompt, showLoginDialog: Boolean = this.showLoginDialog,
    deviceAccountHintText: String? = this.deviceAccountHintText, loginLoading: Boolean = this.loginLoading,
    loginError: String? = this.loginError, toastMessage: String? = this.toastMessage,
) = ComicDetailUiState(comic, chapters, recommendedComics, isFavorited, isLoading, error, showDownloadDialog, downloadMessage,
    showBindPrompt, showLoginDialog, deviceAccountHintText, loginLoading, loginError, toastMessage)
