/*
 * Invoking FeedbackScreenBackIcon() emits the same theme-tinted filled back arrow, with its own
 * content description for screen readers.
 */
package app.feedback

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object FeedbackScreenBackIcon {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
