/*
 * Holds small shared Compose pieces: a grey placeholder box, a selectable filter chip and a
 * section header with an optional action. AppComponents forwards to them with a narrower set of
 * parameters. Callers going through it therefore get the default shape and padding, and headers
 * with no action.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Grey placeholder block; the modifier gives its size. */
@Composable
fun skeletonBox(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(4.dp)) {
    // The box draws only its background, so with no size in the modifier it takes no space.
    Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant, shape))
}

/** Rounded filter chip; the selected one is filled with the primary color. */
@Composable
fun categoryChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The padding is part of the modifier the Surface gets, so it sits outside the rounded shape
    // and leaves a 4 dp gap on each side between neighbouring chips.
    Surface(
        onClick = onClick,
        modifier = modifier.padding(horizontal = 4.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    ) {
        Text(
            text, Modifier.padding(horizontal = 14.dp, vertical = 6.dp), fontSize = 13.sp,
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        )
    }
}

/** Bold section title with an optional action label at the end, e.g. "更多". */
@Composable
fun sectionHeader(title: String, modifier: Modifier = Modifier, actionText: String? = null, onAction: (() -> Unit)? = null) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
        // A null or empty actionText hides the label entirely.
        if (!actionText.isNullOrEmpty()) {
            // The label is clickable only when onAction is set. Text without a handler is shown
            // but ignores taps.
            Text(actionText, Modifier.clickable(enabled = onAction != null) { onAction?.invoke() },
                fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** The shared components under one name, for callers outside this package. */
object AppComponents {
    /**
     * The forwarded skeletonBox always uses the default 4 dp rounded shape.
     */
    @Composable fun skeletonBox(modifier: Modifier = Modifier) = app.ui.compose2.skeletonBox(modifier)
    @Composable fun categoryChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
        app.ui.compose2.categoryChip(text, selected, onClick, modifier)
    /**
     * Only the title is passed, so headers made here never show an action label.
     */
    @Composable fun sectionHeader(title: String) = app.ui.compose2.sectionHeader(title)
    @Composable fun networkErrorState(message: String, onRetry: () -> Unit) = app.ui.compose2.networkErrorState(message, onRetry = onRetry)
}
