package app.elrovan.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels of the locked-episode prompt: bind an account, or reload the drama. */
object DramaDetailSingletons {
    val primaryLabel: @Composable RowScope.() -> Unit = { Text("绑定账号") }
    val secondaryLabel: @Composable RowScope.() -> Unit = { Text("刷新") }
}
