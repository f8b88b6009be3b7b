/*
 * Holds two button content lambdas with identical bodies, each drawing a fixed label in the
 * theme's onSurfaceVariant color.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches the content slot of Material 3 buttons.
 */
val comicCancelButtonLambda: @Composable RowScope.() -> Unit = {
                    Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }

val historyCancelButtonLambda: @Composable RowScope.() -> Unit = {
                    Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
