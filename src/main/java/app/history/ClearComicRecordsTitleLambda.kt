/*
 * Supplies a composable that renders a fixed title text in bold, colored by the current
 * MaterialTheme onSurface color.
 */
package app.history

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val ClearComicRecordsTitleLambda: @Composable () -> Unit = {
                    Text("清空记录", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
                }
