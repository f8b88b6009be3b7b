/*
 * Declares a private composable that draws nothing and takes no parameters.
 */
package app.ui.following

import androidx.compose.runtime.Composable

@Composable private fun EmptyComposable() {}
