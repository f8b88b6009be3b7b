/*
 * Gives the player's UI state a copy with named, defaulted arguments. A caller such as
 * RetryHintCoroutine's state update can then change one field, like toastMessage, and keep every
 * other field of the receiver as it is.
 */
package app.player

import com.elrovan.data.model.Episode

/**
 * Each argument defaults to the receiver's value, and all 26 go to the constructor by position, so
 * their order here must follow the constructor's. Many neighbours share a type (Boolean, String?),
 * so a swapped pair would still compile and quietly move values between fields.
 */
fun PlayerUiState.copy(
    isLoading: Boolean = this.isLoading, error: String? = this.error, dramaId: Long = this.dramaId,
    dramaTitle: String = this.dramaTitle, dramaCover: String = this.dramaCover, dramaDescription: String? = this.dramaDescription,
    categoryName: String? = this.categoryName, freeEpisodes: Int = this.freeEpisodes, episodes: List<Episode> = this.episodes,
    currentEpisode: Int = this.currentEpisode, currentVideoUrl: String? = this.currentVideoUrl, needAd: Boolean = this.needAd,
    showEpisodeList: Boolean = this.showEpisodeList, showAdDialog: Boolean = this.showAdDialog, isVideoReady: Boolean = this.isVideoReady,
    isSubscribed: Boolean = this.isSubscribed, toastMessage: String? = this.toastMessage, isDramaAdMode: Boolean = this.isDramaAdMode,
    isDramaTimedGateMode: Boolean = this.isDramaTimedGateMode, areDramaEpisodesUnlocked: Boolean = this.areDramaEpisodesUnlocked,
    dramaGateIntervalMinutes: Int = this.dramaGateIntervalMinutes, showDrawAd: Boolean = this.showDrawAd,
    pendingEpisodeNum: Int? = this.pendingEpisodeNum, dramaGateChallengeId: String? = this.dramaGateChallengeId,
    dramaGatePassUntilMs: Long = this.dramaGatePassUntilMs, isRewardAdLaunching: Boolean = this.isRewardAdLaunching,
) = PlayerUiState(isLoading, error, dramaId, dramaTitle, dramaCover, dramaDescription, categoryName, freeEpisodes, episodes,
    currentEpisode, currentVideoUrl, needAd, showEpisodeList, showAdDialog, isVideoReady, isSubscribed, toastMessage, isDramaAdMode,
    isDramaTimedGateMode, areDramaEpisodesUnlocked, dramaGateIntervalMinutes, showDrawAd, pendingEpisodeNum, dramaGateChallengeId,
    dramaGatePassUntilMs, isRewardAdLaunching)
