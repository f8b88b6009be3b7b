/*
 * Runs the coroutine body that clears watch history: each launch builds a fresh instance that
 * holds the same HistoryViewModel and calls its clearHistory once. The body has no suspension
 * point, so it finishes in a single pass.
 */
package app.history;

import com.elrovan.ui.screens.history.HistoryViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearHistoryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final HistoryViewModel historyViewModel;

        /**
         * The arity of 2 matches the scope and continuation pair that invoke receives.
         */
        public ClearHistoryLambda(final HistoryViewModel historyViewModel, final Continuation continuation) {
            super(2, continuation);
            this.historyViewModel = historyViewModel;
        }

        @Override
        public final Continuation create(final Object o, final Continuation continuation) {
            // Every launch gets its own instance bound to the new continuation, so the shared
            // template keeps no per-run state.
            return new ClearHistoryLambda(this.historyViewModel, continuation);
        }

        @Override
        public final Object invoke(final Object o, final Object o1) {
            // The arguments arrive untyped and are cast to the scope and continuation before a
            // fresh copy runs the body synchronously.
            final ClearHistoryLambda clearHistoryLambda = (ClearHistoryLambda) this.create((CoroutineScope) o, (Continuation) o1);
            final Unit unit = Unit.INSTANCE;
            clearHistoryLambda.invokeSuspend(unit);
            // Unit is returned no matter what the body produced.
            return unit;
        }

        @Override
        public final Object invokeSuspend(final Object o) {
            final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume result is rethrown here before any history is touched.
            kotlin.ResultKt.throwOnFailure(o);
            this.historyViewModel.clearHistory();
            return Unit.INSTANCE;
        }
    
}
