/*
 * Supplies confirm-button content: a fixed label in the theme's primary color with medium weight.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * The RowScope receiver lets this fill a Material 3 button's content slot.
 */
val ComicConfirmButtonLambda: @Composable RowScope.() -> Unit = {
                    Text("确定", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
                }
