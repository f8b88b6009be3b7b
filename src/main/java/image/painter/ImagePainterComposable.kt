/*
 * Re-runs ImagePainterContent with the same arguments it captured, so the Compose runtime can
 * restart that composable on its own. The composer comes from the runtime call, and the captured
 * flag words are passed through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package image.painter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

import loader.ImageLoader

/** Recompose lambda that calls [ImagePainterContent] again with the captured arguments. */
class ImagePainterComposable(
    val painter: Any?,
    val contentDescription: String?,
    val layoutScope: ImageLoader,
    val modifier: Modifier,
    val onLoading: Function1<*, *>,
    val onSuccess: Function1<*, *>?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val filterQuality: Int,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // OR-ing 1 into the first flags word sets its lowest bit, which the runtime reads as a
        // request to recompose even when the arguments are unchanged. The incoming changedFlags
        // value is not used.
        ImagePainterContent(
            painter,
            contentDescription,
            layoutScope,
            modifier,
            onLoading,
            onSuccess,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            filterQuality,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
    }
}
