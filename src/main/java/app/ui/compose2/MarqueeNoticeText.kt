package app.ui.compose2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.elrovan.data.model.MarqueeNotice

/**
 * Shows the title of a [MarqueeNotice] (mode 0, "公告" when blank) or its
 * content (any other mode, the title when the content is blank).
 */
@Composable
fun MarqueeNoticeText(
    notice: MarqueeNotice,
    mode: Int
) {
    // Only mode 0 uses the title style. Every other value, negatives included, renders content in
    // bodyMedium with onSurfaceVariant.
    when (mode) {
        0 -> Text(
            if (notice.title.isBlank()) "公告" else notice.title,
            style = MaterialTheme.typography.titleMedium
        )
        else -> Text(
            if (notice.content.isBlank()) notice.title else notice.content,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
