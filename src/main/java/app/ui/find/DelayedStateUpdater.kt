/*
 * Coroutine body that waits 1400 ms and then clears the loading flag in the view model's UI state,
 * but only if the captured state was loading when it started. create builds a fresh copy bound to
 * the same model and state. invoke runs that copy from label 0, and invokeSuspend is the state
 * machine resumed after the delay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.find

import androidx.compose.runtime.State
import app.coroutine.LambdaBase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.Continuation
import app.model.FeatureFlags
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.MutableStateFlow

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
        return (create(scope, completion) as DelayedStateUpdater).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val flow: MutableStateFlow<Any?>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // If the state is not loading, the coroutine ends at once without waiting.
                if (!(state.value as FindContentState).isLoading) return Unit
                // The label is set before waiting so that resumption takes branch 1.
                label = 1
                if (FeatureFlags.waitMillis(1400L, this) == suspended) return suspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Clear the loading flag once the delay has passed
        flow = model.uiState as MutableStateFlow<Any?>
        // Retrying compareAndSet stops concurrent updates to other fields from being lost, since
        // only isLoading is changed.
        while (true) {
            val current = flow.value
            val updated = (current as FindContentState).copy(isLoading = false)
            if (flow.compareAndSet(current, updated)) break
        }
        return Unit
    }
}
