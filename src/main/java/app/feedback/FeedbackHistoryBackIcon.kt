/*
 * Calling the object itself, as FeedbackHistoryBackIcon(), draws a filled back arrow tinted
 * onBackground, with a content description for accessibility.
 */
package app.feedback

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object FeedbackHistoryBackIcon {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
