/*
 * A stateless singleton composable that draws a white filled back arrow wherever a no-argument
 * icon slot is expected.
 */
package app.elrovan.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** `DramaDetailScreen` 内返回按钮图标的 `@Composable () -> Unit`。 */
object BackIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The white tint is fixed and ignores the theme, and the content description gives screen
        // readers a label.
        Icon(Icons.Default.ArrowBack, contentDescription = "返回", tint = Color.White)
    }
}
