/*
 * Renders the card shown when reading reaches an end: a heading with the chapter number, then
 * either the comic's title with a status-dependent message or, when there is no comic, a generic
 * message, and finally a full-width button. The card keeps no state and only forwards button
 * clicks to onContinueClick.
 */
package app.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Comic

/**
 * chapterNum is shown as given, with no range check, so zero or negative values appear in the
 * heading exactly as passed.
 */
@Composable
fun ReadEndSummaryCard(
    comic: Comic?,
    onContinueClick: () -> Unit,
    chapterNum: Int
) {
    Card {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The null content description makes accessibility services skip the icon; the
                // heading text carries the meaning.
                Icon(Icons.Default.MenuBook, null, tint = MaterialTheme.colorScheme.primary)
                Text(
                    text = "已读到第${chapterNum}话",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            if (comic != null) {
                Text(
                    text = comic.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Only a serialStatus of exactly 2 selects the first message; every other value
                // falls through to the second.
                Text(
                    text = if (comic.serialStatus == 2) "这本漫画已经完结，可以继续看看相关推荐。" else "当前已到最新进度，可以先看看相关推荐。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            } else {
                // With a null comic the title line is left out entirely rather than replaced by a
                // placeholder.
                Text(
                    text = "当前已读完这段内容，可以返回详情页或者继续看看相关推荐。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }
            // The label comes from the shared backToDetailButton content lambda, while the action
            // is whatever the caller passed.
            Button(
                onClick = onContinueClick,
                modifier = Modifier.Companion.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = backToDetailButton
            )
        }
    }
}
