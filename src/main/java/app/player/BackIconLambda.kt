/*
 * Shows a white filled back-arrow icon with no click handling of its own.
 */
package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ── Back icon ──────────────────────────────────────────────────────

@Composable
private fun BackIconLambda() {
    // contentDescription gives screen readers a label.
    Icon(Icons.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
}
