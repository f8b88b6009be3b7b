/*
 * Defines a composable content lambda that draws the filled Material back-arrow icon, tinted
 * white.
 */
package app.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * "Back" is the content description that accessibility services announce for the icon.
 */
val BackIconLambda: @Composable () -> Unit = {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.White
                    )
                }
