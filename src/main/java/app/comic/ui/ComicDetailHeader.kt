/*
 * Draws a header row with the title on the left and a text button on the right. Clicking the
 * button calls toggleFavorite on the view model. The button label is the shared ConfirmTextContent
 * lambda, and the header itself reads no favorite state.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.ui.screens.comic.ComicDetailViewModel

/**
 * 标题行：标题 + 确认按钮
 *
 * - 点击按钮 → [ComicDetailViewModel.toggleFavorite]
 */
@Composable
internal fun ComicDetailHeader(
    title: String,
    viewModel: ComicDetailViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after the spacer and button. Long titles
        // then wrap instead of pushing the button off the row.
        Text(
            text = title,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        // The 12 dp spacer keeps a gap between the title and the button, even when the title fills
        // its weighted width.
        Spacer(Modifier.width(12.dp))
        TextButton(onClick = { viewModel.toggleFavorite() }, content = ConfirmTextContent)
    }
}
