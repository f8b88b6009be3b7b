/*
 * Renders a right-aligned counter that compares the keyword length in the shared find state
 * against 200, reading the State during composition so the label redraws whenever the keyword
 * changes.
 */
package app.ui.find

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class CharCountLabel(
    private val countState: State<FindContentState>,
) {
    @Composable
    operator fun invoke() {
        // Length counts UTF-16 code units, so a five-character keyword shows 5/200.
        Text(
            text = "${countState.value.keyword.length}/200",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            textAlign = TextAlign.End,
        )
    }
}
