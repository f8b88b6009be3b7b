/*
 * Supplies a lazy list item that draws nothing and only reserves 80dp of vertical space.
 */
package app.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 漫剧历史记录列表中高 80dp 的占位项。
 */
internal class LazyItemSpacerLambda {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(80.dp))
    }

    companion object {
        /**
         * A single shared instance, reused wherever this item is emitted.
         */
        val INSTANCE = LazyItemSpacerLambda()
    }
}
