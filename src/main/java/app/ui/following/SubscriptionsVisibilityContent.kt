/*
 * Draws a full-width bottom bar holding one centred button in the error colour. Because it extends
 * AnimatedVisibilityScope, it is meant to be placed inside an AnimatedVisibility block. A click
 * goes straight to onClick, while the subscriptions set is only handed to
 * CancelFollowButtonContent to build the button's label.
 */
package app.ui.following

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 底部浮动取消追剧按钮（取消追剧状态显示按钮）
 */
@Composable
fun AnimatedVisibilityScope.SubscriptionsVisibilityContent(
    onClick: () -> Unit,
    subscriptions: Set<String>
) {
    // Zero tonal elevation keeps the surface colour flat, and the 8 dp shadow sets the bar apart
    // from the content above it.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp,
        shadowElevation = 8.dp
    ) {
        // Padding on the full-width Row keeps the button away from the edges, and
        // Arrangement.Center places it in the middle.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = Arrangement.Center) {
            // The button container takes the theme's error colour in place of the default primary.
            Button(
                onClick = onClick,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error
                )
            ) {
                // The label depends on the subscriptions set, which this composable never reads
                // itself.
                CancelFollowButtonContent(subscriptions)
            }
        }
    }
}
