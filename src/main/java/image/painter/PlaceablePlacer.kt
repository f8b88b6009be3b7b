/*
 * Places one placeable at the layout origin; placeRelative mirrors that position when the layout
 * direction is right-to-left.
 */
package image.painter

import androidx.compose.ui.layout.Placeable

class PlaceablePlacer(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
