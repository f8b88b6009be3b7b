/*
 * Renders one lazy-list section from a shared state holder and casts its value by screenKind: 0
 * reads DownloadsUiState, and other kinds read PromoteUiState.
 */
package app.ui.downloads

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import promote.FreeAdStatusCard
import promote.PromoteUiState

/**
 * 根据 uiState 渲染对应卡片。
 */
class ScreenSectionLazyItem(
    val stateHolder: State<Any>,
    val screenKind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (screenKind) {
            // Kind 0 shows the total downloaded size. Otherwise the ad card is marked shown only
            // for a non-null, non-empty adStatus, and a null status is passed as an empty string.
            0 -> storageInfo(sizeBytes = (stateHolder.value as DownloadsUiState).totalSize)
            else -> Column { val s = stateHolder.value as PromoteUiState; FreeAdStatusCard(!s.adStatus.isNullOrEmpty(), s.adStatus.orEmpty()) }
        }
    }

    @Composable
    override fun invoke(p1: LazyItemScope) {
        renderItem(p1)
    }
}
