/*
 * Holds the bold title text for a jump reminder, colored with the theme's onSurface color.
 */
package app.comic.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val JumpReminderTextContent = @Composable { // 标题
    Text("跳转提醒", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
}
