/*
 * Coroutine body that either loads the current video URL into an ExoPlayer or halts playback,
 * depending on shared state. A non-null value in playbackSessionRef stops the player, and a
 * missing URL or a set needAd pauses it. Otherwise the URL becomes a progressive or HLS media
 * source built over HlsKeyDataSourceFactory. The player is then prepared, optionally seeked to a
 * resume point and set to play. seekPending guards the one-time seek and is cleared once the seek
 * is done. The body never suspends.
 */
package app.player;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import kotlin.ResultKt;
import com.elrovan.player.HlsKeyDataSourceFactory;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import app.signing.RejectionInfo;
import kotlin.text.StringsKt;

public final class PlayerSourceEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<ExoPlayer> $playerRef;
    public final State<RejectionInfo> $playbackSessionRef;
    /**
     * Resume point in seconds; it is multiplied by 1000 because seekTo takes milliseconds.
     */
    public final int $resumePositionSec;
    public final MutableState<Boolean> $seekPending;
    public final State<PlayerUiState> $uiStateRef;
    public final Context $appContext;

    public PlayerSourceEffect(State<RejectionInfo> playbackSessionRef, MutableState<ExoPlayer> playerRef, State<PlayerUiState> uiStateRef, Context appContext, int resumePositionSec, MutableState<Boolean> seekPending, Continuation continuation) {
        super(2, continuation);
        this.$playbackSessionRef = playbackSessionRef;
        this.$playerRef = playerRef;
        this.$uiStateRef = uiStateRef;
        this.$appContext = appContext;
        this.$resumePositionSec = resumePositionSec;
        this.$seekPending = seekPending;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayerSourceEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerSourceEffect(this.$playbackSessionRef, this.$playerRef, this.$uiStateRef, this.$appContext, this.$resumePositionSec, this.$seekPending, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This check runs first, so a session value wins over any URL or ad flag: the player is
        // stopped rather than paused, and nothing is loaded.
        if (this.$playbackSessionRef.getValue() != null) {
            ExoPlayer player = this.$playerRef.getValue();
            if (player != null) {
                player.stop();
            }
            return Unit.INSTANCE;
        }
        String videoUrl = this.$uiStateRef.getValue().currentVideoUrl;
        // Pausing keeps the current source and position in place instead of releasing them.
        if (videoUrl == null || this.$uiStateRef.getValue().needAd) {
            ExoPlayer player = this.$playerRef.getValue();
            if (player != null) {
                player.pause();
            }
            return Unit.INSTANCE;
        }
        // With no player yet, the URL is not loaded at all, and this run does not retry.
        ExoPlayer player = this.$playerRef.getValue();
        if (player != null) {
            int resumePositionSec = this.$resumePositionSec;
            MutableState<Boolean> seekPending = this.$seekPending;
            Context appContext = this.$appContext;
            try {
                StringsKt.endsWith(videoUrl, ".m3u8", false);
                StringsKt.contains(videoUrl, ".m3u8", false);
                // Matching is case-sensitive. A URL that ends with .m3u8 also contains it, so only
                // the contains test decides: a path such as v.m3u8?token=1 goes to HLS, while
                // v.mp4 takes the progressive branch.
                if (!StringsKt.endsWith(videoUrl, ".m3u8", false) && !StringsKt.contains(videoUrl, ".m3u8", false)) {
                    HlsKeyDataSourceFactory dataSourceFactory = new HlsKeyDataSourceFactory(appContext);
                    // Both branches use the same data source factory; only the media source type
                    // differs.
                    BaseMediaSource createMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl));
                    Intrinsics.checkNotNull(createMediaSource);
                    player.setMediaSource(createMediaSource);
                    player.prepare();
                    // The seek runs after prepare. seekPending is then cleared, so a later run
                    // with a new URL starts from the new source's default position instead of the
                    // old resume point.
                    if (seekPending.getValue().booleanValue()) {
                        // Multiplying by the long 1000L keeps the product in long: 90 seconds
                        // gives seekTo(90000), and large values cannot overflow int.
                        player.seekTo(resumePositionSec * 1000L);
                        seekPending.setValue(Boolean.FALSE);
                    }
                    player.setPlayWhenReady(true);
                    return Unit.INSTANCE;
                }
                HlsKeyDataSourceFactory dataSourceFactory2 = new HlsKeyDataSourceFactory(appContext);
                BaseMediaSource createMediaSource2 = new HlsMediaSource.Factory(dataSourceFactory2).createMediaSource(MediaItem.fromUri(videoUrl));
                Intrinsics.checkNotNull(createMediaSource2);
                player.setMediaSource(createMediaSource2);
                player.prepare();
                if (seekPending.getValue().booleanValue()) {
                    player.seekTo(resumePositionSec * 1000L);
                    seekPending.setValue(Boolean.FALSE);
                }
                player.setPlayWhenReady(true);
                return Unit.INSTANCE;
            } catch (Exception e) {
                e.getMessage();
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
