/*
 * Renders a comic's total chapter count as small white text, padded 8 dp horizontally and 4 dp
 * vertically; the comic is fixed when the instance is built.
 */
package app.search.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Comic

internal class ChapterCountLabelLambda(
    private val comic: Comic
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "${comic.totalChapters}话",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 10.sp
        )
    }
}
