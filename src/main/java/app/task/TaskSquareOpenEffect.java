/*
 * Coroutine body run when the task square opens: it records a "task_square_open" event with no
 * parameters, then starts a reward refresh in the view model's scope and returns Unit without
 * waiting for that refresh.
 */
package app.task;

import androidx.lifecycle.ViewModelKt;

import com.elrovan.ui.screens.task.TaskSquareViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.telemetry.EventTracker;

import kotlin.ResultKt;

public final class TaskSquareOpenEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ TaskSquareViewModel $viewModel;

    public TaskSquareOpenEffect(TaskSquareViewModel taskSquareViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = taskSquareViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create ignores the scope argument and keeps the same view model.
        return new TaskSquareOpenEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TaskSquareOpenEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the event is recorded.
        ResultKt.throwOnFailure(obj);
        Set events = EventTracker.reservedKeys;
        EventTracker.trackEvent("task_square_open", kotlin.collections.MapsKt.emptyMap());
        TaskSquareViewModel taskSquareViewModel = this.$viewModel;
        // The refresh is launched in viewModelScope instead of the caller's scope, so it keeps
        // running if this effect is cancelled and stops only when that scope is cancelled. It uses
        // an empty extra context and is scheduled at once with CoroutineStart.DEFAULT.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(taskSquareViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RefreshTaskRewardCoroutineKt.RefreshTaskRewardCoroutine(taskSquareViewModel, continuation));
        return Unit.INSTANCE;
    }
}
