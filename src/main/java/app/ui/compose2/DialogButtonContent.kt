/*
 * Chooses one composable to render from an integer id: an icon button driven by a Boolean state, a
 * text button whose content comes from other modules, or plain text read from the state. Every
 * button passes the same state object and a numeric code to clickAction, so the caller's state is
 * the only link between what is shown and what a click acts on.
 */
package app.ui.compose2

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.comic.ui.ComicComposables
import app.feedback.FeedbackHistoryIcons
import app.ui.find.FindContentActions
import app.message.ui.MessageCenterActions
import app.settings.clearCache
import app.task.TaskSquareComposables

// id selects which dialog or screen button content is shown for the given state
@Suppress("UNCHECKED_CAST")
@Composable
internal fun DialogButtonContent(
    id: Int,
    state: MutableState<*>
) {
    // Ids 0 to 4 pass their own id as the click code. Ids 5 to 11 and 13 pass a different code, so
    // the code cannot be derived from the id: for example, id 5 sends 6 and id 11 sends 27.
    when (id) {
        // For ids 0 to 4 the state must hold a Boolean. Because of type erasure the cast is
        // unchecked, so a wrong type only fails with ClassCastException when the icon reads value.
        0 -> IconButton(onClick = { clickAction(state, 0) }) { CacheEntryProvider(state as MutableState<Boolean>) }
        1 -> IconButton(onClick = { clickAction(state, 1) }) { AccountPasswordIcon(state as MutableState<Boolean>) }
        2 -> IconButton(onClick = { clickAction(state, 2) }) { PasswordVisibilityIcon(state as MutableState<Boolean>) }
        3 -> IconButton(onClick = { clickAction(state, 3) }) { ChangePasswordIcon(state as MutableState<Boolean>) }
        4 -> IconButton(onClick = { clickAction(state, 4) }) { PasswordVisibilityIcon2(state as MutableState<Boolean>) }
        // Each TextButton content lambda runs with RowScope as its receiver, and this passes that
        // scope on to the content function.
        5 -> TextButton(onClick = { clickAction(state, 6) }) { MarqueeNoticeText(this) }
        6 -> TextButton(onClick = { clickAction(state, 11) }) { ComicComposables.content(this) }
        7 -> TextButton(onClick = { clickAction(state, 19) }) { HistoryContent(this) }
        8 -> TextButton(onClick = { clickAction(state, 21) }) { FeedbackHistoryIcons.content(this) }
        9 -> TextButton(onClick = { clickAction(state, 23) }) { FindContentActions.content(this) }
        10 -> TextButton(onClick = { clickAction(state, 28) }) { MessageCenterActions.content(this) }
        11 -> TextButton(onClick = { clickAction(state, 27) }) { clearCache(this) }
        12 -> {
            // Id 12 renders no button, so it handles no click. A null value is still accepted
            // here, because the string template prints it as "null" inside the confirmation
            // prompt.
            val value = state.value as String?
            Text(
                text = "确定要清理所有缓存吗？（${value}）",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        13 -> TextButton(onClick = { clickAction(state, 29) }) { TaskSquareComposables.lambdaThird(this) }
        else -> {
            // Any unlisted id requires the state to hold a non-null String. Unlike id 12, the !!
            // throws NullPointerException when the value is null.
            val value = state.value as String?
            Text(value!!)
        }
    }
}
