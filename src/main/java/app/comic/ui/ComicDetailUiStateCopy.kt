package app.comic.ui

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.User

/** Named copy for Kotlin callers of the Java state class. */
fun ComicDetailUiState.copy(
    comic: Comic? = this.comic, chapters: List<ComicChapter> = this.chapters, recommendedComics: List<Comic> = this.recommendedComics,
    isFavorited: Boolean = this.isFavorited, isLoading: Boolean = this.isLoading, error: String? = this.error,
    showDownloadDialog: Boolean = this.showDownloadDialog, downloadMessage: String? = this.downloadMessage,
    showBindPrompt: Boolean = this.showBindPrompt, showLoginDialog: Boolean = this.showLoginDialog,
    deviceAccountHintText: String? = this.deviceAccountHintText, loginLoading: Boolean = this.loginLoading,
    loginError: String? = this.loginError, toastMessage: String? = this.toastMessage, userInfo: User? = this.userInfo,
    // The account dialog's progress and device hint under the names its loaders set them by.
    isPhoneLoading: Boolean = isLoading, isResetting: Boolean = isPhoneLoading, deviceAccountHint: String? = deviceAccountHintText,
) = ComicDetailUiState(comic, chapters, recommendedComics, isFavorited, isResetting, error, showDownloadDialog, downloadMessage,
    showBindPrompt, showLoginDialog, deviceAccountHint, loginLoading, loginError, toastMessage, userInfo)
