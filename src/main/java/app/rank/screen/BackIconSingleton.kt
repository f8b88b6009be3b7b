/*
 * Wraps a white back-arrow icon as one shared composable instance that callers pass as content.
 */
package app.rank.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

/** 返回图标单例。 */
object BackIconSingleton : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Tint is fixed white; the description labels the icon for accessibility.
        Icon(Icons.Default.ArrowBack, contentDescription = "返回",
            tint = androidx.compose.ui.graphics.Color.White)
    }
}
