/*
 * Builds the downloads top bar and chooses by kind: 0 draws only the back button, and any other
 * kind draws the whole TopAppBar, which builds a kind 0 instance and invokes it as its navigation
 * icon. Both paths share onBackClick and showBackButton.
 */
package app.ui.downloads

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.compose2.DismissResetAction

/**
 * 下载中心页 TopAppBar 相关 lambda。 
 */
class TopBarLambda(
    val onBackClick: () -> Unit,
    val showBackButton: MutableState<Boolean>,
    val kind: Int,
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        when (kind) {
            // Its content is the shared BACK_ICON_LAMBDA, so every back button reuses one icon
            // composable.
            0 -> IconButton(
                onClick = remember(onBackClick) {
                    DismissResetAction(
                        onDismiss = onBackClick,
                        visibleState = showBackButton,
                        variant = 3
                    )
                },
                content = BackIconLambda.BACK_ICON_LAMBDA
            )
            else -> TopAppBar(
                title = { Text("我的缓存") },
                navigationIcon = { TopBarLambda(
                    onBackClick = onBackClick,
                    showBackButton = showBackButton,
                    kind = 0
                )() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    }
}
