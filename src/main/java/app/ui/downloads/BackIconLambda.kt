/*
 * Renders the filled back-arrow icon as a parameterless composable; BACK_ICON_LAMBDA is one shared
 * instance that TopBarLambda passes as an IconButton's content.
 */
package app.ui.downloads

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class BackIconLambda : @Composable () -> Unit {
    companion object {
        val BACK_ICON_LAMBDA = BackIconLambda()
    }

    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "\u8fd4\u56de"
        )
    }
}
