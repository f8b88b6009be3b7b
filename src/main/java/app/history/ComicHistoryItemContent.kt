/*
 * Renders one comic history entry as a row: a fixed-size encrypted cover, a text column with
 * title, reading position and read time, and a trailing delete button. All shown data comes from
 * the item, and onClick is attached only to the delete button, not to the row. The read time is
 * normalized to milliseconds, compared with the current clock, and turned into a relative Chinese
 * label or a month-day timestamp.
 */
package app.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.ComicHistoryItem

import app.ui.compose2.EncryptedImage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 漫剧历史记录卡片的内容：封面、标题、阅读进度、阅读时间和删除按钮。
 */
internal class ComicHistoryItemContent(
    private val item: ComicHistoryItem,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 封面
            EncryptedImage(
                url = item.cover,
                comicId = item.id,
                contentDescription = item.title,
                modifier =
                    Modifier
                        .width(80.dp)
                        .height(107.dp)
                        .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )

            // The column after this spacer takes all remaining width via weight(1f), which keeps
            // the delete button at the row's end.
            Spacer(modifier = Modifier.width(14.dp))

            // 内容
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // Below, a null chapterTitle falls back to the chapter number, e.g. chapterNum 3
                // and pageNum 12 give 看到第3话 第12页.
                Spacer(modifier = Modifier.height(8.dp))

                // 看到的章节和页码
                Text(
                    text =
                        "看到${item.chapterTitle ?: "第${item.chapterNum}话"} " +
                            "第${item.pageNum}页",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 13.sp,
                )

                Spacer(modifier = Modifier.height(4.dp))

                // 时间（readAt 不超过 10^12 时按秒处理）
                val dateMillis =
                    if (item.readAt > 1_000_000_000_000L) {
                        item.readAt
                    } else {
                        // Seconds to milliseconds: 1_700_000_000 becomes 1_700_000_000_000.
                        item.readAt * 1000
                    }
                val date = Date(dateMillis)
                // The clock is read only when this composes, so the label does not advance until a
                // recomposition.
                val now = System.currentTimeMillis()
                val diff = now - date.time
                val timeText =
                    when {
                        // A readAt in the future gives a negative diff and also lands here.
                        diff < 60_000L -> {
                            "刚刚"
                        }

                        // Integer division truncates: 119_999 ms shows 1分钟前.
                        diff < 3_600_000L -> {
                            "${diff / 60_000}分钟前"
                        }

                        // For example, 7_200_000 ms gives 2小时前.
                        diff < 86_400_000L -> {
                            "${diff / 3_600_000}小时前"
                        }

                        // Below seven days, since 604_800_000 is 7 × 86_400_000.
                        diff < 604_800_000L -> {
                            "${diff / 86_400_000}天前"
                        }

                        else -> {
                            // Older entries show month, day and time without a year, in the device
                            // default locale; a new formatter is created on each composition.
                            SimpleDateFormat(
                                "MM-dd HH:mm",
                                Locale.getDefault(),
                            ).format(date)
                        }
                    }
                Text(
                    text = timeText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
            }

            // 删除按钮
            IconButton(
                onClick = onClick,
                content = { CloseIconLambda2() },
            )
        }
    }
}
