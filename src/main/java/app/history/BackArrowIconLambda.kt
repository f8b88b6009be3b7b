/*
 * Shows a white back-arrow icon whose content description "返回" is what accessibility services read
 * aloud.
 */
package app.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BackArrowIconLambda() {
    Icon(Icons.Default.ArrowBack, contentDescription = "返回", tint = Color.White)
}
