/*
 * Shows the same white back-arrow icon as BackIconLambda, but is public so other files can use it.
 */
package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ── Player Screen ──────────────────────────────────────────────────

@Composable
fun PlayerBackIconLambda() {
    Icon(Icons.Filled.ArrowBack, "返回", tint = Color.White)
}
