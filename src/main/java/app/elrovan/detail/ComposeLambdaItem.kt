package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.PromoteConfig

/**
 * The item lambdas of ComposeLambda.kt as one class, the kind picking the item; the form the
 * promote list (MessageListLambda) hands to Compose. Kind 5 is the promote page's rules card.
 */
class ComposeLambda(private val value: Any?, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            5 -> scope.PromoteRulesItem(value as PromoteConfig)
        }
    }
}
