/*
 * Effect coroutine that calls refresh on a ComicViewModel once and then finishes, doing no waiting
 * of its own. create makes a fresh copy bound to the new continuation and invoke runs it straight
 * away. A failure passed in as the result is rethrown by throwOnFailure before refresh is reached.
 */
package app.comic.ui;

import com.elrovan.ui.screens.comic.ComicViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ComicReloadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComicViewModel viewModel;

    public ComicReloadEffect(ComicViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ComicReloadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ComicReloadEffect effect = (ComicReloadEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Runs each time the effect is launched, so every relaunch triggers another refresh.
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
