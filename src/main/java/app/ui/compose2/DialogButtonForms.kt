package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.message.ui.MessageCenterActions
import app.ui.find.FindContentActions
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.MarqueeNotice

// DialogButtonContent's branches in the forms their callers use; the merged file can't compile as a whole.

/** The marquee notice dialog's button: id 5 (code 6). */
@JvmName("marqueeNoticeButton")
@Composable
internal fun DialogButtonContent(state: MutableState<MarqueeNotice?>) {
    TextButton(onClick = { clickAction(state, 6) }) { MarqueeNoticeText(this) }
}

/** The find-content record dialog's cancel button: id 9 (code 23). */
@JvmName("findRecordButton")
@Composable
internal fun DialogButtonContent(state: MutableState<FindCartoonRecord?>) {
    TextButton(onClick = { clickAction(state, 23) }) { FindContentActions.content(this) }
}

/** The message center's delete prompt dismiss button: [variant] 10, whose label is MessageCenterActions.content. */
@Composable
internal fun DialogButtonContent(onDismiss: () -> Unit, variant: Int) {
    TextButton(onClick = onDismiss) { MessageCenterActions.content(this) }
}

/**
 * A password field's visibility toggle (ChangePasswordFormContent's trailing icons): DialogButtonContent ids 2-4,
 * each with its icon, as the (Composer, Int) function the form invokes.
 */
class AdEventListener(private val state: MutableState<Boolean>, private val id: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        IconButton(onClick = { clickAction(state, id) }) {
            when (id) {
                2 -> PasswordVisibilityIcon(state)
                3 -> ChangePasswordIcon(state)
                else -> PasswordVisibilityIcon2(state)()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

/** The marquee notice dialog's button label. */
@Composable
internal fun MarqueeNoticeText(scope: RowScope) = ButtonSingletons.textButtonContent(scope)

// Codes 0..4 flip a Boolean (password visibility); the others close their dialog.
@Suppress("UNCHECKED_CAST")
internal fun clickAction(state: MutableState<*>, code: Int) {
    val s = state as MutableState<Any?>
    s.value = if (code < 5) !(s.value as Boolean) else if (s.value is Boolean) false else null
}
