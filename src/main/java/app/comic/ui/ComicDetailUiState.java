/*
 * Holds the whole comic detail screen state as one immutable value: the comic, its chapters and
 * recommendations, loading and error flags, dialog and prompt flags, login state, a toast message
 * and the user. Changes are made by building a new instance, usually through the static copy,
 * whose bit mask decides per field whether to keep the old value or take the argument.
 * ViewModelResumeObserver pairs copy with compareAndSet to swap in an updated comic. equals,
 * hashCode and toString cover all fifteen fields, so separately built states with equal fields
 * compare equal.
 */
package app.comic.ui;

import com.elrovan.data.model.Comic;
import com.elrovan.data.model.ComicChapter;
import com.elrovan.data.model.User;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ComicDetailUiState {
    /**
     * Nullable; of the reference fields, only the two lists are checked for null.
     */
    public final Comic comic;
    /**
     * Never null, because both the constructor and copy check it; the list is stored by reference,
     * not copied.
     */
    public final List<ComicChapter> chapters;
    public final String deviceAccountHintText;
    public final String downloadMessage;
    public final String error;
    public final boolean isFavorited;
    public final boolean isLoading;
    public final boolean loginLoading;
    public final String loginError;
    public final boolean showBindPrompt;
    public final boolean showDownloadDialog;
    public final boolean showLoginDialog;
    /**
     * Never null for the same reason as chapters, and also stored by reference.
     */
    public final List<Comic> recommendedComics;
    public final String toastMessage;
    public final User userInfo;

    /**
     * Only chapters and recommendedComics are null-checked; every other reference argument may be
     * null.
     */
    public ComicDetailUiState(Comic comic, List<ComicChapter> chapters, List<Comic> recommendedComics, boolean isFavorited, boolean isLoading, String error, boolean showDownloadDialog, String downloadMessage, boolean showBindPrompt, boolean showLoginDialog, String deviceAccountHintText, boolean loginLoading, String loginError, String toastMessage, User userInfo) {
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        Intrinsics.checkNotNullParameter(recommendedComics, "recommendedComics");
        this.comic = comic;
        this.chapters = chapters;
        this.recommendedComics = recommendedComics;
        this.isFavorited = isFavorited;
        this.isLoading = isLoading;
        this.error = error;
        this.showDownloadDialog = showDownloadDialog;
        this.downloadMessage = downloadMessage;
        this.showBindPrompt = showBindPrompt;
        this.showLoginDialog = showLoginDialog;
        this.deviceAccountHintText = deviceAccountHintText;
        this.loginLoading = loginLoading;
        this.loginError = loginError;
        this.toastMessage = toastMessage;
        this.userInfo = userInfo;
    }

    // Each bit of mask set means: keep the value from state instead of the given argument.
    public static ComicDetailUiState copy(ComicDetailUiState state, Comic comic, List chapters, List recommendedComics, boolean isFavorited, boolean isLoading, String error, boolean showDownloadDialog, String downloadMessage, boolean showBindPrompt, boolean showLoginDialog, String deviceAccountHintText, boolean loginLoading, String loginError, String toastMessage, User userInfo, int mask) {
        // Bits follow constructor order: 1 comic, 2 chapters, 4 recommendedComics, and so on up to
        // 16384 userInfo. Example: 32766 sets every bit but 1, so only comic is taken from the
        // arguments.
        Comic newComic = (mask & 1) != 0 ? state.comic : comic;
        List newChapters = (mask & 2) != 0 ? state.chapters : chapters;
        List newRecommendedComics = (mask & 4) != 0 ? state.recommendedComics : recommendedComics;
        boolean newIsFavorited = (mask & 8) != 0 ? state.isFavorited : isFavorited;
        boolean newIsLoading = (mask & 16) != 0 ? state.isLoading : isLoading;
        String newError = (mask & 32) != 0 ? state.error : error;
        boolean newShowDownloadDialog = (mask & 64) != 0 ? state.showDownloadDialog : showDownloadDialog;
        String newDownloadMessage = (mask & 128) != 0 ? state.downloadMessage : downloadMessage;
        boolean newShowBindPrompt = (mask & 256) != 0 ? state.showBindPrompt : showBindPrompt;
        boolean newShowLoginDialog = (mask & 512) != 0 ? state.showLoginDialog : showLoginDialog;
        String newDeviceAccountHintText = (mask & 1024) != 0 ? state.deviceAccountHintText : deviceAccountHintText;
        boolean newLoginLoading = (mask & 2048) != 0 ? state.loginLoading : loginLoading;
        String newLoginError = (mask & 4096) != 0 ? state.loginError : loginError;
        String newToastMessage = (mask & 8192) != 0 ? state.toastMessage : toastMessage;
        User newUserInfo = (mask & 16384) != 0 ? state.userInfo : userInfo;
        // With mask 0 none of the lines above read state, so this call is what throws
        // NullPointerException for a null state.
        state.getClass();
        // Checked again because a cleared bit 2 or 4 takes the argument, which may be null; with
        // mask 32766 both lists come from state and pass.
        Intrinsics.checkNotNullParameter(newChapters, "chapters");
        Intrinsics.checkNotNullParameter(newRecommendedComics, "recommendedComics");
        return new ComicDetailUiState(newComic, newChapters, newRecommendedComics, newIsFavorited, newIsLoading, newError, newShowDownloadDialog, newDownloadMessage, newShowBindPrompt, newShowLoginDialog, newDeviceAccountHintText, newLoginLoading, newLoginError, newToastMessage, newUserInfo);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComicDetailUiState)) {
            return false;
        }
        ComicDetailUiState otherState = (ComicDetailUiState) other;
        // Lists compare by their own equals, so element-wise equal chapter lists held in different
        // list objects still count as equal.
        if (!Intrinsics.areEqual(this.comic, otherState.comic) || !Intrinsics.areEqual(this.chapters, otherState.chapters) || !Intrinsics.areEqual(this.recommendedComics, otherState.recommendedComics) || this.isFavorited != otherState.isFavorited || this.isLoading != otherState.isLoading || !Intrinsics.areEqual(this.error, otherState.error) || this.showDownloadDialog != otherState.showDownloadDialog || !Intrinsics.areEqual(this.downloadMessage, otherState.downloadMessage) || this.showBindPrompt != otherState.showBindPrompt || this.showLoginDialog != otherState.showLoginDialog || !Intrinsics.areEqual(this.deviceAccountHintText, otherState.deviceAccountHintText) || this.loginLoading != otherState.loginLoading || !Intrinsics.areEqual(this.loginError, otherState.loginError) || !Intrinsics.areEqual(this.toastMessage, otherState.toastMessage) || !Intrinsics.areEqual(this.userInfo, otherState.userInfo)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Comic comic = this.comic;
        // Standard 31-multiplier fold: each field's hash is added and the total multiplied by 31,
        // with null counting as 0. The last field, userInfo, is added without a final multiply,
        // and overflow simply wraps.
        int hash = (comic == null ? 0 : comic.hashCode()) * 31;
        // The two lists skip the null test because the constructor rejects null for them.
        hash = ((hash + this.chapters.hashCode()) * 31);
        hash = ((hash + this.recommendedComics.hashCode()) * 31);
        hash = (hash + Boolean.hashCode(this.isFavorited)) * 31;
        hash = (hash + Boolean.hashCode(this.isLoading)) * 31;
        String error = this.error;
        hash = (hash + (error == null ? 0 : error.hashCode())) * 31;
        hash = (hash + Boolean.hashCode(this.showDownloadDialog)) * 31;
        String downloadMessage = this.downloadMessage;
        hash = (hash + (downloadMessage == null ? 0 : downloadMessage.hashCode())) * 31;
        hash = (hash + Boolean.hashCode(this.showBindPrompt)) * 31;
        hash = (hash + Boolean.hashCode(this.showLoginDialog)) * 31;
        String deviceAccountHintText = this.deviceAccountHintText;
        hash = (hash + (deviceAccountHintText == null ? 0 : deviceAccountHintText.hashCode())) * 31;
        hash = (hash + Boolean.hashCode(this.loginLoading)) * 31;
        String loginError = this.loginError;
        hash = (hash + (loginError != null ? loginError.hashCode() : 0)) * 31;
        hash = (hash + (toastMessage != null ? toastMessage.hashCode() : 0)) * 31;
        return hash + (userInfo != null ? userInfo.hashCode() : 0);
    }

    public final String toString() {
        // Fields appear in constructor order; list contents come from the lists' own toString.
        return (new StringBuilder("ComicDetailUiState(comic=").append(this.comic).append(", chapters=").append(this.chapters).append(", recommendedComics=").append(this.recommendedComics).append(", isFavorited=").append(this.isFavorited).append(", isLoading=").append(this.isLoading).append(", error=").append(this.error).append(", showDownloadDialog=").append(this.showDownloadDialog).append(", downloadMessage=").append(this.downloadMessage).append(", showBindPrompt=").append(this.showBindPrompt).append(", showLoginDialog=").append(this.showLoginDialog).append(", deviceAccountHintText=").append(this.deviceAccountHintText).append(", loginLoading=").append(this.loginLoading).append(", loginError=").append(this.loginError).append(", toastMessage=").append(this.toastMessage).append(", userInfo=").append(this.userInfo).append(")")).toString();
    }
}
