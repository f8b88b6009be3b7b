/*
 * Renders small white follow-state text, choosing between two fixed captions by the isFollowing
 * flag.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Follow label ───────────────────────────────────────────────────

@Composable
private fun FollowLabel(isFollowing: Boolean) {
    // True shows "已追" and false shows "追剧"; the padding sizes the label inside whatever container
    // wraps it.
    Text(
        text = if (isFollowing) "已追" else "追剧",
        color = Color.White,
        fontSize = 11.sp,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
    )
}
