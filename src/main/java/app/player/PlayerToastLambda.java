/*
 * Coroutine body that shows a short toast with the given message and then updates the view model's
 * playerState through a copy$default mask. It never suspends, so invoke runs the whole body at
 * once and returns Unit.
 */
package app.player;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import com.elrovan.ui.screens.player.PlayerViewModel;

import kotlin.jvm.functions.Function2;

public final class PlayerToastLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String message;
    public final PlayerViewModel viewModel;

    public PlayerToastLambda(Context context, String str, PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.message = str;
        this.viewModel = playerViewModel;
    }

    @Override // app.coroutine.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance carries over the same context, message and view model for each run.
        return new PlayerToastLambda(this.context, this.message, this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PlayerToastLambda lambda = (PlayerToastLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutine.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow mutableStateFlow;
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        // Duration 0 is Toast.LENGTH_SHORT; Toast.makeText needs a thread with a Looper, so this
        // body must run on such a thread.
        Toast.makeText(this.context, this.message, 0).show();
        // The flow is read once outside the loop; each retry rereads only its value until
        // compareAndSet accepts the copy.
        mutableStateFlow = this.viewModel.playerState;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 67043327)));
        return Unit.INSTANCE;
    }
}
