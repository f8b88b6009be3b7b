package image.painter

import androidx.compose.ui.layout.Placeable

/** Placement block that places nothing. */
object EmptyPlacementLambda : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Used by EmptyMeasurePolicy, whose layout has no children to place.
     */
    override fun invoke(p1: Placeable.PlacementScope) { /* no-op */ }
}
