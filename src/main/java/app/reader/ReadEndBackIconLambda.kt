/*
 * Composable that draws the filled back-arrow icon, with a content description that accessibility
 * services read out.
 */
package app.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 阅读结束页返回图标
 */
object ReadEndBackIconLambda {

    @Composable
    fun invoke() {
        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
    }
}
