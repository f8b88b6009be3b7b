/*
 * Packages rank-page arguments as a raw function taking a Composer and flags, forwarding them all
 * to rankPageContent.
 */
package app.rank.screen

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

/** 封装 rankPageContent 调用的 Compose lambda。 */
class ComposeDelegateLambda(
    val uiState: RankListState,
    val isRefreshing: Boolean,
    val title: String,
    val onBack: () -> Unit,
    val onQueryChange: (Long) -> Unit,
    val onRetry: (Any?) -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The flags passed on come from the stored changed value with bit 0 set, so 6 becomes 7.
        rankPageContent(uiState, isRefreshing, title, onBack, onQueryChange, onRetry, composer, changed or 1)
    }
}
