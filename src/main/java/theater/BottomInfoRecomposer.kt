/*
 * Forwards every argument unchanged to TheaterBottomInfo, so this private wrapper adds no state or
 * layout of its own; the item, favourite flags, expansion fraction and callbacks all pass straight
 * through.
 */
package theater

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elrovan.data.model.TheaterFeedItem

@Composable
private fun BottomInfoRecomposer(
    item: TheaterFeedItem?,
    isFavorited: Boolean,
    onClickDrama: () -> Unit,
    onLongClickDrama: () -> Unit,
    onToggleFavorite: () -> Unit,
    isFavLoading: Boolean,
    infoPanelExpanded: Float,
    onExpandToggle: (Boolean) -> Unit,
    onLongPressStart: () -> Unit,
    modifier: Modifier
) {
    // The nullable item is handed on as is, leaving any null handling to TheaterBottomInfo.
    TheaterBottomInfo(
        item = item,
        isFavorited = isFavorited,
        onClickDrama = onClickDrama,
        onLongClickDrama = onLongClickDrama,
        onToggleFavorite = onToggleFavorite,
        isFavLoading = isFavLoading,
        infoPanelExpanded = infoPanelExpanded,
        onExpandToggle = onExpandToggle,
        onLongPressStart = onLongPressStart,
        modifier = modifier
    )
}
