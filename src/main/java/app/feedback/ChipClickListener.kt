package app.feedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of a record's action button; the button is disabled while the record is busy. */
@Composable
internal fun ChipClickListener(isClosed: Boolean) {
    Text(if (isClosed) "处理中" else "查看")
}

/** Label of a record's long-press action button (delete); kind is the caller's variant. */
@Composable
fun FeedbackReplyAction(busy: Boolean, kind: Int = 0) {
    Text(if (busy) "处理中" else "删除")
}
