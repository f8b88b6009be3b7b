/*
 * Fills the inspector entry for a painter-drawing modifier, recording the name "content" and each
 * drawing argument by name, so tools that read InspectorInfo can show the painter, alignment,
 * scaling, alpha and colour filter.
 */
package image.painter

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InspectorInfo

class PainterModifierInspector(
    val painter: Painter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?
) : Function1<InspectorInfo, Unit> {
    override fun invoke(p1: InspectorInfo) {
        p1.name = "content"
        p1.properties.set("painter", painter)
        p1.properties.set("alignment", alignment)
        p1.properties.set("contentScale", contentScale)
        p1.properties.set("alpha", alpha)
        p1.properties.set("colorFilter", colorFilter)
    }
}
