/*
 * Supplies a composable that renders a fixed title text in bold, using the current theme's
 * onSurface color.
 */
package app.history

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val ClearHistoryTitleLambda: @Composable () -> Unit = {
                    Text("清空漫剧历史", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
                }
