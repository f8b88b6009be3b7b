package app.message.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ScreenContentWrapper(
    val title: Int,
    val subtitle: Int,
    val heroBackground: Int,
    val heroTextColor: Function0<Unit>,
    val style: Boolean,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * The incoming changed value is read but not used. The captured changed value is passed on
     * instead.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer: Composer = p1 as Composer
        (p2 as Number).toInt()
        // This replays MessageHeroCard with the captured arguments. Setting bit 1 in the changed
        // flags asks for this call to recompose instead of skipping.
        MessageCenterComponents.MessageHeroCard(
            title,
            subtitle,
            heroBackground,
            heroTextColor,
            style,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
