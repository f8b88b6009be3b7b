/*
 * Immutable snapshot of what the player screen shows: the drama's details and episode list, the
 * current episode and its video URL, and flags for loading, ads, gating, subscription and toasts.
 * Each change builds a new instance, usually through copy$default, which keeps any field whose bit
 * is set in a mask and takes the passed value otherwise. equals and hashCode cover all 26 fields,
 * so two snapshots with the same values compare equal. PlayPauseEffect and PlayerSourceEffect read
 * needAd, showAdDialog and currentVideoUrl to decide whether the player pauses, resumes or loads.
 */
package app.player;

import com.elrovan.data.model.Episode;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * All fields are public and final, and no method here changes them, so a holder of an instance
 * always sees the same values.
 */
public final class PlayerUiState {
    public final String categoryName;
    /**
     * May be null; while it is, PlayerSourceEffect pauses the player instead of loading anything.
     */
    public final String currentVideoUrl;
    public final String dramaCover;
    public final String dramaDescription;
    public final long dramaId;
    public final String dramaTitle;
    /**
     * Must be non-null, which the constructor and copy$default both check; the list is stored as
     * given, not copied.
     */
    public final List<Episode> episodes;
    public final String error;
    public final int freeEpisodes;
    public final int currentEpisode;
    public final boolean isSubscribed;
    public final boolean isDramaTimedGateMode;
    public final boolean isRewardAdLaunching;
    public final boolean isLoading;
    public final boolean isDramaAdMode;
    public final boolean areDramaEpisodesUnlocked;
    public final int dramaGateIntervalMinutes;
    public final boolean showEpisodeList;
    /**
     * One of the two flags PlayPauseEffect checks to pause playback; PlayerSourceEffect also
     * pauses on this flag alone, before it would load a URL.
     */
    public final boolean needAd;
    public final boolean isVideoReady;
    /**
     * PlayPauseEffect also pauses on this flag even when needAd is false, and playback resumes
     * only after both flags are false.
     */
    public final boolean showAdDialog;
    public final String toastMessage;
    public final boolean showDrawAd;
    /**
     * Boxed so that it can be null; equals and hashCode treat null as a value of its own.
     */
    public final Integer pendingEpisodeNum;
    public final String dramaGateChallengeId;
    public final long dramaGatePassUntilMs;

    /**
     * The constructor takes its arguments in a different order from the field declarations, so
     * callers must follow this signature, not the field list. Only dramaTitle, dramaCover and
     * episodes are null-checked; every other reference may be null.
     */
    public PlayerUiState(boolean isLoading, String error, long dramaId, String dramaTitle, String dramaCover, String dramaDescription, String categoryName, int freeEpisodes, List<Episode> episodes, int currentEpisode, String currentVideoUrl, boolean needAd, boolean showEpisodeList, boolean showAdDialog, boolean isVideoReady, boolean isSubscribed, String toastMessage, boolean isDramaAdMode, boolean isDramaTimedGateMode, boolean areDramaEpisodesUnlocked, int dramaGateIntervalMinutes, boolean showDrawAd, Integer pendingEpisodeNum, String dramaGateChallengeId, long dramaGatePassUntilMs, boolean isRewardAdLaunching) {
        // Each check throws, naming the parameter, when its argument is null, and it runs before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(dramaTitle, "dramaTitle");
        Intrinsics.checkNotNullParameter(dramaCover, "dramaCover");
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        this.isLoading = isLoading;
        this.error = error;
        this.dramaId = dramaId;
        this.dramaTitle = dramaTitle;
        this.dramaCover = dramaCover;
        this.dramaDescription = dramaDescription;
        this.categoryName = categoryName;
        this.freeEpisodes = freeEpisodes;
        this.episodes = episodes;
        this.currentEpisode = currentEpisode;
        this.currentVideoUrl = currentVideoUrl;
        this.needAd = needAd;
        this.showEpisodeList = showEpisodeList;
        this.showAdDialog = showAdDialog;
        this.isVideoReady = isVideoReady;
        this.isSubscribed = isSubscribed;
        this.toastMessage = toastMessage;
        this.isDramaAdMode = isDramaAdMode;
        this.isDramaTimedGateMode = isDramaTimedGateMode;
        this.areDramaEpisodesUnlocked = areDramaEpisodesUnlocked;
        this.dramaGateIntervalMinutes = dramaGateIntervalMinutes;
        this.showDrawAd = showDrawAd;
        this.pendingEpisodeNum = pendingEpisodeNum;
        this.dramaGateChallengeId = dramaGateChallengeId;
        this.dramaGatePassUntilMs = dramaGatePassUntilMs;
        this.isRewardAdLaunching = isRewardAdLaunching;
    }

    // A set bit in mask keeps the value from state; showEpisodeList has no argument and becomes false unless kept.
    public static PlayerUiState copy$default(PlayerUiState state, boolean isLoading, String error, long dramaId, String dramaTitle, String dramaCover, String dramaDescription, String categoryName, int freeEpisodes, List<Episode> episodes, int currentEpisode, String currentVideoUrl, boolean needAd, boolean showAdDialog, boolean isVideoReady, boolean isSubscribed, String toastMessage, boolean isDramaAdMode, boolean isDramaTimedGateMode, boolean areDramaEpisodesUnlocked, int dramaGateIntervalMinutes, boolean showDrawAd, Integer pendingEpisodeNum, String dramaGateChallengeId, long dramaGatePassUntilMs, boolean isRewardAdLaunching, int mask) {
        // Bits follow constructor order from bit 0 (isLoading) to bit 25 (isRewardAdLaunching), so
        // 0x3FFFFFF keeps every field. To change only needAd, a caller clears 0x800: mask
        // 0x3FFF7FF takes the new needAd and keeps the other 25 fields, including showEpisodeList
        // because 0x1000 is still set. Arguments whose bit is set are ignored, so any placeholder
        // works there.
        boolean newIsLoading = (mask & 0x1) != 0 ? state.isLoading : isLoading;
        // The same rule applies to nullable fields: with bit 0x2 clear, a null error argument
        // replaces the stored error.
        String newError = (mask & 0x2) != 0 ? state.error : error;
        long newDramaId = (mask & 0x4) != 0 ? state.dramaId : dramaId;
        String newDramaTitle = (mask & 0x8) != 0 ? state.dramaTitle : dramaTitle;
        String newDramaCover = (mask & 0x10) != 0 ? state.dramaCover : dramaCover;
        String newDramaDescription = (mask & 0x20) != 0 ? state.dramaDescription : dramaDescription;
        String newCategoryName = (mask & 0x40) != 0 ? state.categoryName : categoryName;
        int newFreeEpisodes = (mask & 0x80) != 0 ? state.freeEpisodes : freeEpisodes;
        // With bit 0x100 set, the new state refers to the same list object as state.
        List<Episode> newEpisodes = (mask & 0x100) != 0 ? state.episodes : episodes;
        int newCurrentEpisode = (mask & 0x200) != 0 ? state.currentEpisode : currentEpisode;
        String newCurrentVideoUrl = (mask & 0x400) != 0 ? state.currentVideoUrl : currentVideoUrl;
        boolean newNeedAd = (mask & 0x800) != 0 ? state.needAd : needAd;
        boolean newShowEpisodeList = (mask & 0x1000) != 0 ? state.showEpisodeList : false;
        boolean newShowAdDialog = (mask & 0x2000) != 0 ? state.showAdDialog : showAdDialog;
        boolean newIsVideoReady = (mask & 0x4000) != 0 ? state.isVideoReady : isVideoReady;
        boolean newIsSubscribed = (mask & 0x8000) != 0 ? state.isSubscribed : isSubscribed;
        String newToastMessage = (mask & 0x10000) != 0 ? state.toastMessage : toastMessage;
        boolean newIsDramaAdMode = (mask & 0x20000) != 0 ? state.isDramaAdMode : isDramaAdMode;
        boolean newIsDramaTimedGateMode = (mask & 0x40000) != 0 ? state.isDramaTimedGateMode : isDramaTimedGateMode;
        boolean newAreDramaEpisodesUnlocked = (mask & 0x80000) != 0 ? state.areDramaEpisodesUnlocked : areDramaEpisodesUnlocked;
        int newDramaGateIntervalMinutes = (mask & 0x100000) != 0 ? state.dramaGateIntervalMinutes : dramaGateIntervalMinutes;
        boolean newShowDrawAd = (mask & 0x200000) != 0 ? state.showDrawAd : showDrawAd;
        Integer newPendingEpisodeNum = (mask & 0x400000) != 0 ? state.pendingEpisodeNum : pendingEpisodeNum;
        String newDramaGateChallengeId = (mask & 0x800000) != 0 ? state.dramaGateChallengeId : dramaGateChallengeId;
        long newDramaGatePassUntilMs = (mask & 0x1000000) != 0 ? state.dramaGatePassUntilMs : dramaGatePassUntilMs;
        // 0x2000000 is the highest bit read; any higher bits in mask have no effect.
        boolean newIsRewardAdLaunching = (mask & 0x2000000) != 0 ? state.isRewardAdLaunching : isRewardAdLaunching;
        // These are checked again after merging, because a cleared bit lets a null argument
        // replace a non-null field.
        Intrinsics.checkNotNullParameter(newDramaTitle, "dramaTitle");
        Intrinsics.checkNotNullParameter(newDramaCover, "dramaCover");
        Intrinsics.checkNotNullParameter(newEpisodes, "episodes");
        // Always returns a new instance, even when mask keeps every field; state itself is left
        // unchanged.
        return new PlayerUiState(newIsLoading, newError, newDramaId, newDramaTitle, newDramaCover, newDramaDescription, newCategoryName, newFreeEpisodes, newEpisodes, newCurrentEpisode, newCurrentVideoUrl, newNeedAd, newShowEpisodeList, newShowAdDialog, newIsVideoReady, newIsSubscribed, newToastMessage, newIsDramaAdMode, newIsDramaTimedGateMode, newAreDramaEpisodesUnlocked, newDramaGateIntervalMinutes, newShowDrawAd, newPendingEpisodeNum, newDramaGateChallengeId, newDramaGatePassUntilMs, newIsRewardAdLaunching);
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final int getCurrentEpisode() {
        return this.currentEpisode;
    }

    public final String getCurrentVideoUrl() {
        return this.currentVideoUrl;
    }

    public final String getDramaCover() {
        return this.dramaCover;
    }

    public final String getDramaDescription() {
        return this.dramaDescription;
    }

    public final int getDramaGateIntervalMinutes() {
        return this.dramaGateIntervalMinutes;
    }

    public final long getDramaId() {
        return this.dramaId;
    }

    public final String getDramaTitle() {
        return this.dramaTitle;
    }

    public final List<Episode> getEpisodes() {
        return this.episodes;
    }

    public final int getFreeEpisodes() {
        return this.freeEpisodes;
    }

    public final boolean getNeedAd() {
        return this.needAd;
    }

    public final boolean getShowDrawAd() {
        return this.showDrawAd;
    }

    public final boolean getIsDramaAdMode() {
        return this.isDramaAdMode;
    }

    public final boolean getAreDramaEpisodesUnlocked() {
        return this.areDramaEpisodesUnlocked;
    }

    public final boolean getIsSubscribed() {
        return this.isSubscribed;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final boolean getIsRewardAdLaunching() {
        return this.isRewardAdLaunching;
    }

    public final boolean getIsVideoReady() {
        return this.isVideoReady;
    }

    public final boolean getShowAdDialog() {
        return this.showAdDialog;
    }

    public final String getToastMessage() {
        return this.toastMessage;
    }

    /**
     * The reference test skips the full comparison; any object that is not a PlayerUiState,
     * including null, is unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerUiState)) {
            return false;
        }
        PlayerUiState state = (PlayerUiState) other;
        // Compares every field: primitives with != and references with Intrinsics.areEqual, which
        // is null-safe and calls equals. Two episode lists with equal elements in the same order
        // therefore match.
        if (this.isLoading != state.isLoading || !Intrinsics.areEqual(this.error, state.error) || this.dramaId != state.dramaId || !Intrinsics.areEqual(this.dramaTitle, state.dramaTitle) || !Intrinsics.areEqual(this.dramaCover, state.dramaCover) || !Intrinsics.areEqual(this.dramaDescription, state.dramaDescription) || !Intrinsics.areEqual(this.categoryName, state.categoryName) || this.freeEpisodes != state.freeEpisodes || !Intrinsics.areEqual(this.episodes, state.episodes) || this.currentEpisode != state.currentEpisode || !Intrinsics.areEqual(this.currentVideoUrl, state.currentVideoUrl) || this.needAd != state.needAd || this.showEpisodeList != state.showEpisodeList || this.showAdDialog != state.showAdDialog || this.isVideoReady != state.isVideoReady || this.isSubscribed != state.isSubscribed || !Intrinsics.areEqual(this.toastMessage, state.toastMessage) || this.isDramaAdMode != state.isDramaAdMode || this.isDramaTimedGateMode != state.isDramaTimedGateMode || this.areDramaEpisodesUnlocked != state.areDramaEpisodesUnlocked || this.dramaGateIntervalMinutes != state.dramaGateIntervalMinutes || this.showDrawAd != state.showDrawAd || !Intrinsics.areEqual(this.pendingEpisodeNum, state.pendingEpisodeNum) || !Intrinsics.areEqual(this.dramaGateChallengeId, state.dramaGateChallengeId) || this.dramaGatePassUntilMs != state.dramaGatePassUntilMs || this.isRewardAdLaunching != state.isRewardAdLaunching) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in constructor order: each step multiplies the running value by 31 and
     * adds the next field's hash, using 0 for a null reference. It reads the same fields as
     * equals, so equal states always hash equally.
     */
    public final int hashCode() {
        int result = Boolean.hashCode(this.isLoading);
        String error = this.error;
        // Example: isLoading true gives 1231; with error null and dramaId 5, this line yields
        // (1231*31 + 0)*31 + 5 = 1182996.
        result = (((result * 31) + (error == null ? 0 : error.hashCode())) * 31) + Long.hashCode(this.dramaId);
        String dramaTitle = this.dramaTitle;
        result = (result * 31) + (dramaTitle == null ? 0 : dramaTitle.hashCode());
        String dramaCover = this.dramaCover;
        result = (result * 31) + (dramaCover == null ? 0 : dramaCover.hashCode());
        String dramaDescription = this.dramaDescription;
        result = (result * 31) + (dramaDescription == null ? 0 : dramaDescription.hashCode());
        String categoryName = this.categoryName;
        // Int arithmetic wraps silently on overflow; equal inputs still give equal results because
        // the combination order is fixed.
        result = (((((((((((((((((((result * 31) + (categoryName == null ? 0 : categoryName.hashCode())) * 31) + Integer.hashCode(this.freeEpisodes)) * 31) + this.episodes.hashCode()) * 31) + Integer.hashCode(this.currentEpisode)) * 31) + (this.currentVideoUrl == null ? 0 : this.currentVideoUrl.hashCode())) * 31) + Boolean.hashCode(this.needAd)) * 31) + Boolean.hashCode(this.showEpisodeList)) * 31) + Boolean.hashCode(this.showAdDialog)) * 31) + Boolean.hashCode(this.isVideoReady)) * 31) + Boolean.hashCode(this.isSubscribed);
        String toastMessage = this.toastMessage;
        // Ends with an extra *31, so the next line only has to add dramaGateChallengeId's hash
        // before continuing.
        result = ((((((((((((((result * 31) + (toastMessage == null ? 0 : toastMessage.hashCode())) * 31) + Boolean.hashCode(this.isDramaAdMode)) * 31) + Boolean.hashCode(this.isDramaTimedGateMode)) * 31) + Boolean.hashCode(this.areDramaEpisodesUnlocked)) * 31) + Integer.hashCode(this.dramaGateIntervalMinutes)) * 31) + Boolean.hashCode(this.showDrawAd)) * 31) + (this.pendingEpisodeNum == null ? 0 : this.pendingEpisodeNum.hashCode())) * 31;
        String dramaGateChallengeId = this.dramaGateChallengeId;
        // The last three steps fold in dramaGateChallengeId, dramaGatePassUntilMs and
        // isRewardAdLaunching.
        return ((((result + (dramaGateChallengeId != null ? dramaGateChallengeId.hashCode() : 0)) * 31) + Long.hashCode(this.dramaGatePassUntilMs)) * 31) + Boolean.hashCode(this.isRewardAdLaunching);
    }

    /**
     * Produces PlayerUiState(name=value, ...) for all 26 fields in constructor order. Nulls print
     * as null and the episodes list uses its own toString, for example
     * PlayerUiState(isLoading=true, error=null, dramaId=5, ...).
     */
    public final String toString() {
        boolean isLoading = this.isLoading;
        String error = this.error;
        long dramaId = this.dramaId;
        String dramaTitle = this.dramaTitle;
        String dramaCover = this.dramaCover;
        String dramaDescription = this.dramaDescription;
        String categoryName = this.categoryName;
        int freeEpisodes = this.freeEpisodes;
        List episodes = this.episodes;
        int currentEpisode = this.currentEpisode;
        String currentVideoUrl = this.currentVideoUrl;
        boolean needAd = this.needAd;
        boolean showEpisodeList = this.showEpisodeList;
        boolean showAdDialog = this.showAdDialog;
        boolean isVideoReady = this.isVideoReady;
        boolean isSubscribed = this.isSubscribed;
        String toastMessage = this.toastMessage;
        boolean isDramaAdMode = this.isDramaAdMode;
        boolean isDramaTimedGateMode = this.isDramaTimedGateMode;
        boolean areDramaEpisodesUnlocked = this.areDramaEpisodesUnlocked;
        int dramaGateIntervalMinutes = this.dramaGateIntervalMinutes;
        boolean showDrawAd = this.showDrawAd;
        Integer pendingEpisodeNum = this.pendingEpisodeNum;
        String dramaGateChallengeId = this.dramaGateChallengeId;
        long dramaGatePassUntilMs = this.dramaGatePassUntilMs;
        boolean isRewardAdLaunching = this.isRewardAdLaunching;
        StringBuilder sb = new StringBuilder("PlayerUiState(isLoading=");
        sb.append(isLoading);
        sb.append(", error=");
        sb.append(error);
        sb.append(", dramaId=");
        sb.append(dramaId);
        sb.append(", dramaTitle=");
        sb.append(dramaTitle);
        sb.append(", dramaCover=");
        sb.append(dramaCover);
        sb.append(", dramaDescription=");
        sb.append(dramaDescription);
        sb.append(", categoryName=");
        sb.append(categoryName);
        sb.append(", freeEpisodes=");
        sb.append(freeEpisodes);
        sb.append(", episodes=");
        sb.append(episodes);
        sb.append(", currentEpisode=");
        sb.append(currentEpisode);
        sb.append(", currentVideoUrl=");
        sb.append(currentVideoUrl);
        sb.append(", needAd=");
        sb.append(needAd);
        sb.append(", showEpisodeList=");
        sb.append(showEpisodeList);
        sb.append(", showAdDialog=");
        sb.append(showAdDialog);
        sb.append(", isVideoReady=");
        sb.append(isVideoReady);
        sb.append(", isSubscribed=");
        sb.append(isSubscribed);
        sb.append(", toastMessage=");
        sb.append(toastMessage);
        sb.append(", isDramaAdMode=");
        sb.append(isDramaAdMode);
        sb.append(", isDramaTimedGateMode=");
        sb.append(isDramaTimedGateMode);
        sb.append(", areDramaEpisodesUnlocked=");
        sb.append(areDramaEpisodesUnlocked);
        sb.append(", dramaGateIntervalMinutes=");
        sb.append(dramaGateIntervalMinutes);
        sb.append(", showDrawAd=");
        sb.append(showDrawAd);
        sb.append(", pendingEpisodeNum=");
        sb.append(pendingEpisodeNum);
        sb.append(", dramaGateChallengeId=");
        sb.append(dramaGateChallengeId);
        sb.append(", dramaGatePassUntilMs=");
        sb.append(dramaGatePassUntilMs);
        sb.append(", isRewardAdLaunching=");
        sb.append(isRewardAdLaunching);
        sb.append(")");
        return sb.toString();
    }

    /** The drama's title, as the landscape controls (PlayerOverlayContent2) read it. */
    public String getDrama() {
        // Returns the same field as getDramaTitle, so the two accessors cannot disagree.
        return this.dramaTitle;
    }
}
