/*
 * Renders the plain cancel-follow caption at 12 sp in the theme's onSurfaceVariant color, with no
 * count attached, unlike the button content.
 */
package app.ui.following

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Suppress("unused")
@Composable
internal fun RowScope.CancelFollowTextLabel() = Text(text = "取消追剧", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
