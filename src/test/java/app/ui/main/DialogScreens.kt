package app.ui.main

import android.app.Dialog
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.elrovan.Screens
import org.robolectric.shadows.ShadowDialog

/** Reads and works a Compose dialog, which draws in a window of its own (Screens reads the activity's). */
object DialogScreens {
    /**
     * Waits (up to 60 s) until the home screen shows [text], tapping 重试 while it shows an error: on a busy
     * machine the start's first requests can fail and hold the client's breaker open for 30 s.
     */
    fun homeShows(a: android.app.Activity, text: String) = Screens.until(600) {
        val t = Screens.texts(a)
        if ("重试" in t) Screens.click(a, "重试")
        text in t
    }

    /** The dialog shown last, while it shows [text]. */
    fun showing(text: String): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in texts(it) }

    private fun nodes(d: Dialog) = Screens.nodes(d.window!!.decorView)

    fun texts(d: Dialog): List<String> { Screens.idle(); return nodes(d).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }

    private fun <T> up(d: Dialog, text: String, pick: (SemanticsNode) -> T?): T? = up(d.window!!.decorView, text, pick)

    private fun <T> up(root: View, text: String, pick: (SemanticsNode) -> T?): T? {
        var p: SemanticsNode? = Screens.nodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (p != null) { pick(p)?.let { return it }; p = p.parent }
        return null
    }

    /** Clicks the node showing [text] (or its clickable parent); false when none. */
    fun click(d: Dialog, text: String): Boolean {
        val action = up(d, text) { it.config.getOrNull(SemanticsActions.OnClick)?.action } ?: return false
        action(); Screens.idle(); return true
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(d: Dialog, label: String, value: String): Boolean = type(d.window!!.decorView, label, value)

    /** Types [value] into the text field labelled (or with the placeholder) [label] under [root]. */
    fun type(root: View, label: String, value: String): Boolean {
        val action = up(root, label) { it.config.getOrNull(SemanticsActions.SetText)?.action } ?: return false
        action(AnnotatedString(value)); Screens.idle(); return true
    }
}
