/*
 * Maps list items to keys by kind: kind 0 reads a Subscription's dramaId and kind 1 always gives
 * null.
 */
package app.ui.following

import com.elrovan.data.model.Subscription

class SubscriptionKeyMapper(val kind: Int) : Function1<Any?, Any?> {
    companion object {
        val dramaIdMapper = SubscriptionKeyMapper(0)
        val nullMapper = SubscriptionKeyMapper(1)
        val indexMapper = SubscriptionKeyMapper(2)
        val positionMapper = SubscriptionKeyMapper(3)
    }

    override fun invoke(it: Any?): Any? {
        // Kinds 2 and 3 share the else branch, so indexMapper and positionMapper both convert a
        // Number to Int. A wrong argument type throws ClassCastException.
        return when (kind) {
            0 -> (it as Subscription).dramaId
            1 -> null
            else -> (it as Number).toInt()
        }
    }
}
