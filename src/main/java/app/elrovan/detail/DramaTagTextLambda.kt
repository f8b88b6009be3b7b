/*
 * Draws a single tag label from the tags section as small text in the theme's primary colour,
 * padded on each side.
 */
package app.elrovan.detail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** `DramaTagsSection` 内标签文字的 `@Composable () -> Unit`。 */
class DramaTagTextLambda(
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The text is shown exactly as passed, and the fixed sp size means it still scales with
        // the user's font setting.
        Text(
            text = text,
            fontSize = 11.sp,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }
}
