/*
 * Coroutine body that, when run, sets the captured MutableState to true and finishes without
 * suspending. invoke clones the lambda through create, keeping the same state holder, and runs the
 * clone once with Unit.
 */
package app.player;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class DialogShowEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $dialogVisible;

    public DialogShowEffect(MutableState dialogVisible, Continuation continuation) {
        super(2, continuation);
        this.$dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a new instance, so repeated launches never share continuation state; the
        // result is always Unit.
        return ((DialogShowEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DialogShowEffect(this.$dialogVisible, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result, so the flag is set only on a normal start.
        ResultKt.throwOnFailure(obj);
        this.$dialogVisible.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
