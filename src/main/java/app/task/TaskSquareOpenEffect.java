package app.task;

import androidx.lifecycle.ViewModelKt;

import com.elrovan.ui.screens.task.TaskSquareViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function2;

import app.cache.CacheKey;
import app.coroutine.LambdaBase;
import app.coroutines.CoroutineScope;
import app.intrinsics.CoroutineSingletons;
import app.lang.Unit;
import app.model.Continuation;
import app.runtime.RuntimeSupport;
import app.telemetry.EventTracker;

import com.bumptech.glide.CoroutineResults;

/**
 * Coroutine body run when the task square opens. It records one task_square_open event, then
 * starts a reward refresh.
 */
public final class TaskSquareOpenEffect extends LambdaBase implements Function2 {
    public final /* synthetic */ TaskSquareViewModel $viewModel;

    public TaskSquareOpenEffect(TaskSquareViewModel taskSquareViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = taskSquareViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TaskSquareOpenEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so no state carries over from an
        // earlier run.
        return ((TaskSquareOpenEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        Set events = EventTracker.events;
        EventTracker.trackEvent("task_square_open", CacheKey.properties);
        TaskSquareViewModel taskSquareViewModel = this.$viewModel;
        // The refresh is a separate child of the view model scope, so this body returns without
        // waiting for it. It is cancelled when the view model is cleared.
        RuntimeSupport.launch(ViewModelKt.getViewModelScope(taskSquareViewModel), null, 0, new RefreshTaskRewardCoroutine(taskSquareViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
