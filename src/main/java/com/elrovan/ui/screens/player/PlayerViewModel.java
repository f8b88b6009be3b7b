/*
 * Runs a drama player screen. One immutable PlayerUiState lives in a MutableStateFlow that the UI
 * reads through a read-only view. Every change copies the latest value and retries compareAndSet
 * until it succeeds, so concurrent writers never overwrite each other. load fills the state first;
 * selectEpisode and playNextEpisode then route through loadEpisode, which publishes the video URL
 * and preloads neighbour artwork. Timed-gate unlocking compares elapsed time in DramaGateStore
 * against the ad strategy's minutes before unlockEpisode launches its coroutine, and
 * onReaderStateChanged feeds challenge and pass results back into the state and the stored timer
 * anchor.
 */
package com.elrovan.ui.screens.player;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elrovan.ad.CSJAdManager;
import com.elrovan.ad.DrawAdManager;
import com.elrovan.ad.RewardAdHelper;
import com.elrovan.data.model.AdStrategy;
import com.elrovan.data.model.ComicReaderAdState;
import com.elrovan.data.model.Episode;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Iterator;
import java.util.List;

import app.account.UrlUtils;
import app.download.AdEntitlementManager;
import app.download.AppPreferences;
import app.download.DramaProgressKt;
import app.player.ActionDispatcher;
import app.player.DramaGateStore;
import app.player.PlayerStateHolder;
import app.player.PlayerUiState;
import app.player.AdUnlockTaskKt;
import app.player.LoadAdStateCoroutineKt;
import app.player.RetryRequestJobKt;
import app.player.UpdateEpisodeJobKt;
import app.player.PlayerAdModeLambda;
import app.player.ReportSubmitTask;
import app.telemetry.EventTracker;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ads.AdRepository;
import ads.DramaRepository;
import ads.SubscriptionRepository;
import ads.TheaterRepository;

/**
 * Hilt builds this with the five repositories and preferences; everything else is created in the
 * constructor rather than injected.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class PlayerViewModel extends ViewModel {
    public final DramaRepository dramaRepository;
    public final TheaterRepository playRepository;
    public final AdRepository adRepository;
    public final SubscriptionRepository subscriptionRepository;
    public final AppPreferences preferenceManager;
    /**
     * The only writable copy of the screen state; it is replaced only through compareAndSet loops,
     * never mutated in place.
     */
    public final MutableStateFlow<PlayerUiState> playerState;
    /**
     * Read-only view of playerState handed to the UI, so collectors cannot write state back.
     */
    public final StateFlow<PlayerUiState> playerStateFlow;
    public final RewardAdHelper episodeUnlockRewardHelper;
    /**
     * Keeps the timed-gate anchor: resolveGateDuration gives the stored anchor, durationProvider
     * gives the value it is measured against, and stateHolder persists anchors under
     * buildAnchorKey.
     */
    public final DramaGateStore timerAnchorStore;
    /**
     * Guard so that only one unlock coroutine starts while it is true; unlockEpisode sets it
     * before launching.
     */
    public boolean unlockRequested;

    /**
     * All five dependencies are null-checked before any field is assigned, so a missing binding
     * fails at construction rather than on first use.
     */
    public PlayerViewModel(
        DramaRepository dramaRepository,
        TheaterRepository playRepository,
        AdRepository adRepository,
        SubscriptionRepository subscriptionRepository,
        AppPreferences preferenceManager
    ) {
        super();
        Intrinsics.checkNotNullParameter(dramaRepository, "dramaRepository");
        Intrinsics.checkNotNullParameter(playRepository, "playRepository");
        Intrinsics.checkNotNullParameter(adRepository, "adRepository");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.dramaRepository = dramaRepository;
        this.playRepository = playRepository;
        this.adRepository = adRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.preferenceManager = preferenceManager;
        // The initial state has an empty episode list, so episode lookups such as those in
        // selectEpisode and startEpisodeTracking find nothing until load has populated it.
        this.playerState = StateFlowKt.MutableStateFlow(
            new PlayerUiState(
                false,
                null,
                0L,
                "",
                "",
                null,
                null,
                10,
                CollectionsKt.emptyList(),
                1,
                null,
                false,
                false,
                false,
                false,
                false,
                null,
                false,
                false,
                false,
                0,
                false,
                null,
                null,
                0L,
                false
            )
        );
        this.playerStateFlow = FlowKt.asStateFlow(this.playerState);
        this.episodeUnlockRewardHelper = new RewardAdHelper("episode_unlock_reward", null);
        // The store is wired with an ActionDispatcher bound to this ViewModel.
        this.timerAnchorStore = new DramaGateStore(new ActionDispatcher(this, 6));
    }

    public final StateFlow<PlayerUiState> getPlayerStateFlow() {
        return this.playerStateFlow;
    }

    /**
     * Picks the gate length in minutes from the current ad strategy. The drama-specific value wins
     * when positive, otherwise the read-page value is used; for example 5 gives 5, and 0 falls
     * back to the read-page time. A missing strategy yields 0.
     */
    public static int getPlayerAdTime() {
        AdStrategy adStrategy = (AdStrategy)CSJAdManager.INSTANCE.getStrategy().getValue();
        int dramaPlayerAdTime = adStrategy != null ? adStrategy.getDramaPlayerAdTime() : 0;
        if (dramaPlayerAdTime > 0) {
            return dramaPlayerAdTime;
        }

        // Reached when the drama value is 0 or negative, or the strategy is absent.
        return adStrategy == null ? 0 : adStrategy.getReadPageTime();
    }

    /**
     * Starts the claim of a pending drama-gate challenge, but only when the state holds a positive
     * drama id and a non-blank challenge id; otherwise it does nothing.
     */
    public static final void checkDramaGateChallenge(PlayerViewModel viewModel) {
        MutableStateFlow<PlayerUiState> flow = viewModel.playerState;
        long dramaId = ((PlayerUiState) flow.getValue()).dramaId;
        String challengeId = ((PlayerUiState) flow.getValue()).dramaGateChallengeId;
        // Both values are read before launching, so the task works on this snapshot even if the
        // state changes while it runs.
        if (dramaId > 0L && challengeId != null && !StringsKt.isBlank(challengeId)) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdUnlockTaskKt.AdUnlockTask(viewModel, dramaId, challengeId, c));
        }
    }

    /** The drama gate's claim after a reward, under the name the reward callbacks call it by. */
    public static final void syncProgress(PlayerViewModel viewModel) {
        checkDramaGateChallenge(viewModel);
    }

    /**
     * Instance form of the same claim, for callers that hold the ViewModel itself.
     */
    public final void syncProgress() {
        checkDramaGateChallenge(this);
    }

    /**
     * Saves playback progress for the episode the state currently marks as current, then launches
     * an update job with that episode and the given number.
     */
    public final void startEpisodeTracking(int episodeNum) {
        PlayerUiState state = (PlayerUiState) this.playerState.getValue();
        Iterator iterator = state.episodes.iterator();
        Object item = null;
        while (iterator.hasNext()) {
            Object current = iterator.next();
            // Matching is by episode number against the state's current episode, not by list
            // position.
            if (((Episode) current).getEpisodeNum() == state.currentEpisode) {
                item = current;
                break;
            }
        }
        Episode episode = (Episode) item;
        // With no matching episode, for example before load has filled the list, neither progress
        // is saved nor the job launched.
        if (episode == null) {
            return;
        }

        DramaProgressKt.saveDramaInfo(
            state.dramaId,
            state.dramaTitle,
            state.dramaCover,
            state.currentEpisode,
            episodeNum,
            episode.getDuration()
        );
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> UpdateEpisodeJobKt.UpdateEpisodeJob(this, episode, episodeNum, c));
    }

    /** The landscape controls' 下一集: the episode after the current one, if there is one. */
    public final void playNextEpisode() {
        PlayerUiState state = (PlayerUiState) this.playerState.getValue();
        // Treats episodes as numbered 1 to size: at episode 3 of 10 it selects 4, and at 10 it
        // does nothing.
        if (state.currentEpisode < state.episodes.size()) {
            selectEpisode(state.currentEpisode + 1);
        }
    }

    /**
     * Switches episodes, either loading the requested one at once or, in drama ad mode with a draw
     * ad due and ready, only recording it so the ad can play first.
     */
    public final void selectEpisode(int episodeNum) {
        PlayerUiState state = (PlayerUiState) this.playerState.getValue();
        // Reselecting the current episode returns before the ad counter is touched, so it never
        // counts as a play.
        if (episodeNum == state.currentEpisode) {
            return;
        }

        if (state.isDramaAdMode) {
            DrawAdManager adManager = DrawAdManager.INSTANCE;
            // Every real switch in ad mode counts as a play before deciding, so the counter
            // advances even when no ad is shown.
            adManager.onEpisodePlayed();
            // Both conditions must hold; a due ad that is not loaded yet lets the switch go ahead
            // normally.
            if (adManager.shouldShowAd() && adManager.isAdReady()) {
                // Hold the requested episode until the draw ad has been shown
                PlayerUiState value;
                // The copy sets a true flag and stores episodeNum. No episode is loaded on this
                // path.
                do {
                    value = this.playerState.getValue();
                } while (
                    !this.playerState.compareAndSet(
                        value,
                        PlayerUiState.copy$default(
                            (PlayerUiState) value,
                            false,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            null,
                            0,
                            null,
                            0,
                            null,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                            0,
                            true,
                            episodeNum,
                            null,
                            0L,
                            false,
                            60801023
                        )
                    )
                );
                return;
            }
        }

        // Normal path: stores episodeNum in the state through the same retry loop before looking
        // the episode up.
        PlayerUiState value;
        do {
            value = this.playerState.getValue();
        } while (
            !this.playerState.compareAndSet(
                value,
                PlayerUiState.copy$default(
                    (PlayerUiState) value,
                    false,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    episodeNum,
                    null,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    0,
                    false,
                    null,
                    null,
                    0L,
                    false,
                    67091967
                )
            )
        );

        // The lookup reads the freshly written state, not the earlier snapshot.
        Iterator iterator = ((PlayerUiState) this.playerState.getValue()).episodes.iterator();
        Object item = null;
        while (iterator.hasNext()) {
            Object current = iterator.next();
            if (((Episode) current).getEpisodeNum() == episodeNum) {
                item = current;
                break;
            }
        }
        // A number with no matching episode passes null, which loadEpisode ignores.
        loadEpisode((Episode) item);
    }

    /**
     * Unlocks automatically in timed-gate mode once enough time has passed since the stored
     * anchor. It returns true only when it started an unlock.
     */
    public final boolean tryAutoUnlock(boolean allowPreview) {
        PlayerUiState state = (PlayerUiState) this.playerState.getValue();
        // Returns false outside timed-gate mode, or while an ad is already needed or its dialog is
        // showing.
        if (
            !state.isDramaTimedGateMode ||
                state.needAd ||
                state.showAdDialog
        ) {
            return false;
        }

        // The strategy minutes are converted to milliseconds; a negative value is clamped to 0,
        // which disables the gate.
        int adTime = getPlayerAdTime();
        // Example: 5 minutes becomes 300000 ms.
        long unlockDurationMs = (adTime < 0 ? 0 : adTime) * 60000L;
        // The gate is skipped in drama ad mode, where the draw-ad path in selectEpisode applies
        // instead.
        if (
            unlockDurationMs > 0L &&
                !CSJAdManager.INSTANCE.isDramaAdMode()
        ) {
            // Time comes from AdEntitlementManager.serverNowMs, the same source
            // onReaderStateChanged uses to check passes.
            long nowMs = AdEntitlementManager.serverNowMs();
            // A pass that is still valid leaves nothing to unlock
            if (((PlayerUiState) this.playerState.getValue()).dramaGatePassUntilMs > nowMs) {
                return false;
            }
            DramaGateStore gateStore = this.timerAnchorStore;
            if (unlockDurationMs > 0L) {
                // Elapsed time is the provider value minus the stored anchor. Example: anchor
                // 1000000 and provider 1300000 give 300000, which meets a 300000 ms gate.
                long anchorMs = gateStore.resolveGateDuration();
                // Below the gate length the method falls through and returns false.
                if (((Number)gateStore.durationProvider.invoke()).longValue() - anchorMs >= unlockDurationMs) {
                    PlayerUiState value;
                    do {
                        value = this.playerState.getValue();
                    } while (
                        !this.playerState.compareAndSet(
                            value,
                            PlayerUiState.copy$default(
                                (PlayerUiState) value,
                                false,
                                null,
                                0L,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                0,
                                null,
                                true,
                                allowPreview,
                                false,
                                false,
                                null,
                                false,
                                false,
                                false,
                                0,
                                false,
                                null,
                                null,
                                0L,
                                false,
                                67082239
                            )
                        )
                    );
                    // The state copy sets a true flag and records allowPreview before
                    // unlockEpisode runs, so observers see both before the coroutine starts.
                    unlockEpisode(allowPreview);
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * Launches the coroutine that loads ad state for this drama, only for a positive drama id, in
     * timed-gate mode, and when no unlock is already requested.
     */
    public final void unlockEpisode(boolean allowPreview) {
        long dramaId = ((PlayerUiState) this.playerState.getValue()).dramaId;
        // Any failed condition returns quietly without touching unlockRequested.
        if (dramaId <= 0L || this.unlockRequested || !((PlayerUiState) this.playerState.getValue()).isDramaTimedGateMode) {
            return;
        }
        // Set before launch so a second call arriving before the coroutine finishes is rejected by
        // the check above.
        this.unlockRequested = true;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LoadAdStateCoroutineKt.LoadAdStateCoroutine(this, dramaId, allowPreview, c));
    }

    /**
     * Publishes the episode's video URL to the state, or an error when it has none, then warms the
     * artwork of the neighbouring episodes.
     */
    public final void loadEpisode(Episode episode) {
        if (episode == null) {
            return;
        }

        // A missing URL stores the message 视频地址不可用 ("video address unavailable") and returns
        // without preloading neighbours.
        if (episode.getVideoUrl() == null) {
            PlayerUiState value;
            do {
                value = this.playerState.getValue();
            } while (
                !this.playerState.compareAndSet(
                    value,
                    PlayerUiState.copy$default(
                        (PlayerUiState) value,
                        false,
                        "视频地址不可用",
                        0L,
                        null,
                        null,
                        null,
                        null,
                        0,
                        null,
                        0,
                        null,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        false,
                        0,
                        false,
                        null,
                        null,
                        0L,
                        false,
                        67108861
                    )
                )
            );
            return;
        }

        // On success the copy writes the episode's URL into the state.
        PlayerUiState value;
        do {
            value = this.playerState.getValue();
        } while (
            !this.playerState.compareAndSet(
                value,
                PlayerUiState.copy$default(
                    (PlayerUiState) value,
                    false,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    0,
                    episode.getVideoUrl(),
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    0,
                    false,
                    null,
                    null,
                    0L,
                    false,
                    67105791
                )
            )
        );

        // Preload the artwork of the next and previous episodes
        int episodeNum = episode.getEpisodeNum();
        Iterable availableEpisodes = ((PlayerUiState) this.playerState.getValue()).episodes;
        // Checks the next episode first, then the previous one. Episode 1 looks up 2 and 0, and 0
        // is simply not found and skipped.
        for (Number item : CollectionsKt.<Number>listOf(new Number[]{episodeNum + 1, episodeNum - 1})) {
            int targetEpisode = item.intValue();
            Iterator iterator = availableEpisodes.iterator();
            Object next = null;
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((Episode) candidate).getEpisodeNum() == targetEpisode) {
                    next = candidate;
                    break;
                }
            }

            Episode candidate = (Episode) next;
            if (candidate == null) {
                continue;
            }

            String coverUrl = candidate.getThumbnail();
            // An empty thumbnail counts as missing, the same as null.
            String normalized = coverUrl == null || coverUrl.length() <= 0 ? null : coverUrl;
            // Falls back to the cover when there is no usable thumbnail; the cover is normalised
            // the same way.
            if (normalized == null || normalized.length() <= 0) {
                coverUrl = candidate.getCover();
                normalized = coverUrl == null || coverUrl.length() <= 0 ? null : coverUrl;
            }

            // Only URLs that UrlUtils reports as encrypted start a request job; plain URLs and
            // neighbours with no image start nothing.
            if (normalized != null && UrlUtils.isEncryptedUrl(normalized)) {
                String url = normalized;
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> RetryRequestJobKt.RetryRequestJob(url, c));
            }
        }
    }

    /**
     * Entry point that fills the state for a drama, starting at the given episode; the work runs
     * in PlayerAdModeLambda on the ViewModel scope.
     */
    public final void load(long dramaId, int episodeNum) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayerAdModeLambda(this, dramaId, episodeNum, null));
    }

    /**
     * Flips subscription in the state at once and then launches the task that reports it, passing
     * the new value.
     */
    public final void toggleSubscription() {
        PlayerUiState state = (PlayerUiState) this.playerState.getValue();
        long dramaId = state.dramaId;
        boolean wasSubscribed = state.isSubscribed;
        // The action comes from the value before the flip: a subscribed drama yields
        // "unsubscribe".
        String action = wasSubscribed ? "unsubscribe" : "subscribe";

        // The flag is flipped before the report task runs. The task receives the new value (true
        // subscribes, false unsubscribes), the drama id and the action.
        PlayerUiState value;
        do {
            value = this.playerState.getValue();
        } while (
            !this.playerState.compareAndSet(
                value,
                PlayerUiState.copy$default(
                    (PlayerUiState) value,
                    false,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    0,
                    null,
                    false,
                    false,
                    false,
                    !wasSubscribed,
                    null,
                    false,
                    false,
                    false,
                    0,
                    false,
                    null,
                    null,
                    0L,
                    false,
                    67076095
                )
            )
        );

        // The drama id was captured before the state update, so the task reports the drama the
        // user saw when tapping.
        BuildersKt.launch(
            ViewModelKt.getViewModelScope(this),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            new ReportSubmitTask(!wasSubscribed, this, dramaId, action)
        );
    }

    /**
     * Folds a reader ad-state result into the timer anchor and the player state. A pass counts
     * only while its end is later than server time.
     */
    public static final void onReaderStateChanged(PlayerViewModel viewModel, ComicReaderAdState readerState) {
        // Example: a pass ending at 1000 with server time 900 is valid; at 1000 or later it is
        // not.
        boolean hasTimedPass = readerState.getPassUntilMs() > AdEntitlementManager.serverNowMs();
        DramaGateStore gateStore = viewModel.timerAnchorStore;

        // Keep the reader's timer anchor when it is not in the future
        if (!hasTimedPass && readerState.getTimerAnchorMs() > 0L) {
            long anchorMs = readerState.getTimerAnchorMs();
            long durationMs = ((Number)gateStore.durationProvider.invoke()).longValue();
            // An anchor above the provider's current value is not stored, so a future anchor never
            // shortens the wait.
            if (anchorMs > 0L && anchorMs <= durationMs) {
                String anchorKey = gateStore.buildAnchorKey();
                PlayerStateHolder store = gateStore.stateHolder;
                // The anchor is written through the state holder's key-value store under the
                // drama's anchor key.
                store.state.getValue().encode(anchorKey, anchorMs);
            }
        }

        // Rebuilds the copy from a fresh read on every attempt, so a concurrent change is merged
        // rather than lost.
        while (true) {
            MutableStateFlow<PlayerUiState> flow = viewModel.playerState;
            PlayerUiState current = (PlayerUiState) flow.getValue();
            String responseChallengeId = readerState.getChallengeId();
            String probeChallengeId = responseChallengeId;
            // A challenge id is carried into the state only when it is non-blank and the reader
            // reports a pending challenge; otherwise null is stored.
            boolean hasProbeChallengeId = (responseChallengeId == null || StringsKt.isBlank(responseChallengeId) || !readerState.getHasPendingChallenge()) ? false : true;
            if (!hasProbeChallengeId) {
                probeChallengeId = null;
            }

            // Without a valid pass, 0 is stored as the pass end, so any later check against server
            // time fails.
            long nextPassUntil = hasTimedPass ? readerState.getPassUntilMs() : 0L;
            // The second flag is true when a challenge is pending; otherwise it keeps its previous
            // value only while there is no valid pass, so a valid pass clears it.
            if (
                flow.compareAndSet(
                    current,
                    PlayerUiState.copy$default(current, false, null, 0L, null, null, null, null, 0, null, 0, null, readerState.getHasPendingChallenge(), readerState.getHasPendingChallenge() || (current.showAdDialog && !hasTimedPass), false, false, null, false, false, false, 0, false, null, probeChallengeId, nextPassUntil, false, 41932799)
                )
            ) {
                break;
            }
        }

        // With a valid pass, the anchor is reset to the provider's current value after the state
        // update.
        if (hasTimedPass) {
            String anchorKey = gateStore.buildAnchorKey();
            long nowMs = ((Number)gateStore.durationProvider.invoke()).longValue();
            PlayerStateHolder store = gateStore.stateHolder;
            store.state.getValue().encode(anchorKey, nowMs);
        }
    }

    /**
     * Runs when the player page becomes visible; each mode takes a different branch.
     */
    public final void onPageVisible() {
        // In timed-gate mode it requests an unlock with preview allowed; the guards in
        // unlockEpisode still apply.
        if (((PlayerUiState) this.playerState.getValue()).isDramaTimedGateMode) {
            unlockEpisode(true);
            return;
        }

        // Outside ad mode with episodes still locked, it sets a true flag in the state and stops.
        if (!((PlayerUiState) this.playerState.getValue()).isDramaAdMode && !((PlayerUiState) this.playerState.getValue()).areDramaEpisodesUnlocked) {
            PlayerUiState value;
            do {
                value = this.playerState.getValue();
            } while (
                !this.playerState.compareAndSet(
                    value,
                    PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, true, false, false, null, false, false, false, 0, false, null, null, 0L, false, 67100671)
                )
            );
            return;
        }

        // In ad mode, or when episodes are already unlocked, the state is rewritten without the
        // flag that the previous branch sets.
        PlayerUiState value;
        do {
            value = this.playerState.getValue();
        } while (
            !this.playerState.compareAndSet(
                value,
                PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 67098623)
            )
        );
    }

    /**
     * Sends one "subscribe_toggle" event for a drama opened from the player, carrying the caller's
     * action and result strings.
     */
    public static final void trackSubscribeToggle(PlayerViewModel viewModel, long dramaId, String action, String result) {
        EventTracker.trackEvent("subscribe_toggle", MapsKt.mapOf(new Pair[]{new Pair("content_type", "drama"), new Pair("content_id", Long.valueOf(dramaId)), new Pair("entry", "player"), new Pair("action", action), new Pair("result", result)}));
    }
}
