/*
 * Renders the quota card as a lazy-list item from the latest DownloadsUiState and wires its click
 * to a SelectionToggleLambda that gets the context, reward-ad helper, work scope and view model.
 * Reading itemsState.value inside invoke makes the item recompose whenever that state changes.
 */
package app.ui.downloads

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 下载列表项渲染。 
 */
class DownloadItemsLazyItem(
    val itemsState: State<DownloadsUiState>,
    val selectedState: MutableState<Boolean>,
    val context: Context,
    val rewardAdHelper: RewardAdHelper,
    val workScope: CoroutineScope,
    val viewModel: DownloadsViewModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The state is read once per composition, so every count comes from the same snapshot.
        val state = itemsState.value
        // isEnabled mirrors selectedState, the same state the toggle receives, and a new toggle is
        // built on each composition.
        quotaCard(
            downloadedCount = state.downloadedCount,
            totalCount = state.totalCount,
            pendingCount = state.pendingCount,
            failedCount = state.failedCount,
            isSelectionMode = state.isSelectionMode,
            isEnabled = selectedState.value,
            onClick = SelectionToggleLambda(
                context = context,
                rewardAdHelper = rewardAdHelper,
                workScope = workScope,
                viewModel = viewModel,
                isSelectionModeState = selectedState
            )
        )
    }
}
