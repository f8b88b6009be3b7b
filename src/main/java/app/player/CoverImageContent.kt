/*
 * Column content that draws the drama cover from the current player UI state, cropped to fill the
 * whole slot.
 */
package app.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage

/**
 * 卡片中的封面图片内容
 */
class CoverImageContent(
    private val coverId: Long,
    private val coverState: State<*>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // coverState must hold a PlayerUiState, or the cast throws. Reading coverState.value here
        // makes this content recompose when that state changes.
        EncryptedImage(url = (coverState.value as PlayerUiState).dramaCover, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
