/*
 * Shows a filled close icon in white at 60% opacity, dimmer than the back arrow.
 */
package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ── Close icon ─────────────────────────────────────────────────────

@Composable
private fun CloseIconLambda() {
    // The description is passed positionally as Icon's second argument.
    Icon(Icons.Filled.Close, "关闭", tint = Color.White.copy(alpha = 0.6f))
}
