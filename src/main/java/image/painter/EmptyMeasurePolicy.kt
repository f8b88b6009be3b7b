package image.painter

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/** Measure policy for an empty box sized to the minimum constraints. */
object EmptyMeasurePolicy : MeasurePolicy {
    /**
     * There are no children, so the box takes the smallest size allowed. Unbounded minimums of
     * zero give a 0x0 box.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = layout(constraints.minWidth, constraints.minHeight, placementBlock = EmptyPlacementLambda)
}
