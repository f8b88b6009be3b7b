/*
 * Draws the captured drama's total episode count as small white padded text for the header
 * section.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Drama

/** `DramaHeaderSection` 内总集数文字的 `@Composable () -> Unit`。 */
class TotalEpisodesTextLambda(
    private val drama: Drama
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The count is formatted into fixed surrounding text on each invocation. The colour stays
        // white regardless of theme, unlike the tag text, which takes the primary colour.
        Text(
            text = "共${drama.totalEpisodes}集",
            fontSize = 11.sp,
            color = Color.White,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }
}
