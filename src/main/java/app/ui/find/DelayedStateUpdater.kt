package app.ui.find

import androidx.compose.runtime.State
import app.coroutine.LambdaBase
import app.coroutines.CoroutineScope
import app.coroutine.intrinsics.CoroutineSingletons
import app.model.Continuation
import app.model.FeatureFlags
import com.bumptech.glide.CoroutineResults
import com.elrovan.ui.screens.find.FindContentViewModel
import app.flow.MutableStateFlow

class DelayedStateUpdater(
    private val model: FindContentViewModel,
    private val state: State<*>,
    completion: Continuation<Any?>?
) : LambdaBase(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelayedStateUpdater(model, state, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DelayedStateUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val flow: MutableStateFlow<Any?>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 0 is the first run and 1 is the resume after the delay; any other value throws.
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                // If loading has already finished, it returns at once without waiting.
                if (!(state.value as FindContentState).isLoading) return Unit
                label = 1
                // Label is set before suspending so the resume enters branch 1; waits 1400 ms.
                if (FeatureFlags.waitMillis(1400L, this) == suspended) return suspended
            }
            1 -> CoroutineResults.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Clear the loading flag once the delay has passed
        flow = model.uiState
        // Retry until compareAndSet succeeds, so a concurrent change to uiState is kept and only
        // isLoading is cleared.
        while (true) {
            val current = flow.value
            val updated = (current as FindContentState).copy(isLoading = false)
            if (flow.compareAndSet(current, updated)) break
        }
        return Unit
    }
}
