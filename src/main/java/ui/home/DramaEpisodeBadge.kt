/*
 * Composable that shows a drama's episode count as small white text with a one-character suffix
 * chosen by content type.
 */
package ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Drama

class DramaEpisodeBadge(
    private val drama: Drama,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // contentType 1 selects the first suffix literal and every other value the second, so a
        // totalEpisodes of 24 renders as 24 followed by that suffix.
        Text(text = "${this.drama.totalEpisodes}" + when (this.drama.contentType) {
            1 -> "\u8bdd"
            else -> "\u96c6"
        }, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = Color.White, fontSize = 10.sp)
    }

}
