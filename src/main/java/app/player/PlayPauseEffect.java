/*
 * Coroutine body that pauses or resumes an ExoPlayer around ads, driven by the ad flags of the
 * PlayerUiState in uiStateRef. While needAd or showAdDialog is set, it pauses the player held in
 * playerStateRef and marks pausedByAd. Once both flags are clear, it clears pausedByAd and calls
 * play() only if wasPlaying is true. wasPlaying is the shared link between the two branches: the
 * pause branch sets it, and the resume branch resets it. The body never suspends.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class PlayPauseEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The player may still be null; both branches then skip the player calls but still update the
     * flags.
     */
    public final MutableState<ExoPlayer> $playerStateRef;
    public final MutableState<Boolean> $pausedByAd;
    public final MutableState<Boolean> $wasPlaying;
    public final State<PlayerUiState> $uiStateRef;

    public PlayPauseEffect(State<PlayerUiState> uiStateRef, MutableState<Boolean> wasPlaying, MutableState<ExoPlayer> playerStateRef, MutableState<Boolean> pausedByAd, Continuation continuation) {
        super(2, continuation);
        this.$uiStateRef = uiStateRef;
        this.$wasPlaying = wasPlaying;
        this.$playerStateRef = playerStateRef;
        this.$pausedByAd = pausedByAd;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance with the same four state holders, runs it once and returns Unit.
        return ((PlayPauseEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayPauseEffect(this.$uiStateRef, this.$wasPlaying, this.$playerStateRef, this.$pausedByAd, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // wasPlaying is set only when the player was set to play, so playback resumes after the ad
        // only if it was playing before.
        if (this.$uiStateRef.getValue().needAd || this.$uiStateRef.getValue().showAdDialog) {
            ExoPlayer player = this.$playerStateRef.getValue();
            if (player != null) {
                // playWhenReady decides, so a player that is buffering with playWhenReady true
                // counts as playing. This branch never clears wasPlaying, so a second ad run keeps
                // an earlier true.
                if (player.getPlayWhenReady()) {
                    this.$wasPlaying.setValue(Boolean.TRUE);
                }
                player.pause();
            }
            this.$pausedByAd.setValue(Boolean.TRUE);
        } else {
            // No ad any more: the controls come back whether or not playback resumes.
            this.$pausedByAd.setValue(Boolean.FALSE);
            // Example: needAd true with playWhenReady true sets wasPlaying. When needAd and
            // showAdDialog both turn false, wasPlaying is reset before play() is called once, so a
            // later run with no ad does nothing.
            if (this.$wasPlaying.getValue().booleanValue()) {
                this.$wasPlaying.setValue(Boolean.FALSE);
                ExoPlayer player = this.$playerStateRef.getValue();
                if (player != null) {
                    player.play();
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
