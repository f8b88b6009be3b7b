/*
 * Renders one of three composables from a stored content value, callback and flag word, picking it
 * by kind: 0 a banner card, 1 a notification detail dialog, any other value a settings card. A
 * content or callback of the wrong type for the kind throws ClassCastException.
 */
package ui.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.message.ui.NotifyDetailDialog
import app.settings.SettingsCard
import com.elrovan.data.model.Banner
import com.elrovan.data.model.NotifyMessage

class ContentRenderLambda(
    private val content: Any?,
    private val action: Function<*>,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    // Re-invokes the captured composable with the flags it was first called with.
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags argument is ignored; the stored flags get their lowest bit set and
        // are passed through updateChangedFlags to whichever composable kind selects.
        val force = changed or 1
        when (kind) {
            0 -> BannerCard(content as Banner, action as () -> Unit, composer, updateChangedFlags(force))
            1 -> NotifyDetailDialog(content as NotifyMessage, action as () -> Unit, composer, updateChangedFlags(force))
            else -> SettingsCard(content as String, action as Function3<Any?, Any?, Any?, Unit>, composer, updateChangedFlags(force))
        }
    }

}
