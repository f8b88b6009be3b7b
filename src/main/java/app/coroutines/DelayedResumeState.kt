/*
 * Continuation state that holds a result, a label and slots for a block and its owner, and hands
 * itself back to FeatureFlags.runWithTimeout on resume.
 */
package app.coroutines

import app.coroutine.InterceptedContinuation
import app.model.Continuation
import app.model.FeatureFlags

class DelayedResumeState(completion: Continuation<Any?>?) : InterceptedContinuation(completion) {
    var result: Any? = null
    var label: Int = 0
    var block: Function2<Any?, Any?, Any?>? = null
    var ownerRef: Any? = null

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        // Setting the sign bit keeps the lower bits, so a label of 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return FeatureFlags.runWithTimeout(0, null, this)
    }
}
