/*
 * Coroutine body that starts a player session. It stores the given timeMs and episode index in
 * playerState along with ad-mode flags read from CSJAdManager. It then prepares ad state for
 * whichever modes are on, and launches the drama, episode and subscription loaders in the view
 * model scope. The body never suspends, and each loader runs as a separate coroutine, so they
 * proceed in parallel and may finish in any order.
 */
package app.player;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import com.elrovan.ad.CSJAdManager;
import com.elrovan.ad.DrawAdManager;
import com.elrovan.ui.screens.player.PlayerViewModel;

import kotlin.jvm.functions.Function2;

public final class PlayerAdModeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;
    public final long timeMs;
    public final int episodeIndex;

    public PlayerAdModeLambda(PlayerViewModel playerViewModel, long j, int i, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.timeMs = j;
        this.episodeIndex = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create builds a new instance carrying the same view model, time and episode index.
        return new PlayerAdModeLambda(this.viewModel, this.timeMs, this.episodeIndex, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs a fresh instance directly; since invokeSuspend always returns Unit and never
        // suspends, returning Unit here is the real result.
        PlayerAdModeLambda lambda = (PlayerAdModeLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow mutableStateFlow;
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        long j = this.timeMs;
        int i = this.episodeIndex;
        this.viewModel.getClass();
        CSJAdManager cSJAdManager = CSJAdManager.INSTANCE;
        // These are kept in locals so the branches below act on the same values that are written
        // into the state.
        boolean isDramaAdMode = cSJAdManager.isDramaAdMode();
        boolean isDramaTimedGateMode = cSJAdManager.isDramaTimedGateMode();
        // Retry loop writing j, i, the mode flags and the player ad time in one atomic copy, so
        // readers never see only part of the update.
        do {
            mutableStateFlow = this.viewModel.playerState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, j, null, null, null, null, 0, null, i, null, false, false, false, false, null, isDramaAdMode, isDramaTimedGateMode, CSJAdManager.INSTANCE.isDramaAdMode(), PlayerViewModel.getPlayerAdTime(), false, null, null, 0L, false, 65142267)));
        if (isDramaAdMode) {
            // The draw-ad counter is reset before any loader is launched, and only in drama ad
            // mode.
            DrawAdManager.INSTANCE.resetCounter();
        }
        if (isDramaTimedGateMode) {
            DramaGateStore playerAdTimerAnchorStore = this.viewModel.timerAnchorStore;
            // Called for its storage side effect of writing an anchor when none is usable; the
            // returned value is discarded.
            playerAdTimerAnchorStore.resolveGateDuration();
            // Reads dramaId back from the state; a non-positive id skips AdStateLoader.
            long dramaId = ((PlayerUiState) mutableStateFlow.getValue()).dramaId;
            if (dramaId > 0L) {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AdStateLoader(this.viewModel, dramaId, false));
            }
        }
        // The three loaders are launched in this order but do not wait on one another.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> DramaLoaderKt.DramaLoader(this.viewModel, j, c));
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> EpisodeLoaderKt.EpisodeLoader(this.viewModel, j, i, c));
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> SubscriptionFilterCoroutineKt.SubscriptionFilterCoroutine(this.viewModel, this.timeMs, c));
        return Unit.INSTANCE;
    }
}
