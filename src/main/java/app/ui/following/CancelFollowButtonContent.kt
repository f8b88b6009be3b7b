/*
 * Renders the cancel-follow label in white medium-weight text with the selection count appended,
 * e.g. three selected ids show 取消追剧(3).
 */
package app.ui.following

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable internal fun RowScope.CancelFollowButtonContent(selectedIds: Set<*>) = Text("取消追剧(${selectedIds.size})", color = Color.White, fontWeight = FontWeight.Medium)
