package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of the comic detail's buttons (ComicActionButtonsItem, ComicDetailContent). */
object DetailButtonLambdas {
    /** The outlined button beside 加入书架: ComicDetailAction 0 starts the sign-in. */
    val bottomBarLambda: @Composable RowScope.() -> Unit = { Text("登录") }

    /** The optional text button under the row. */
    val headerLambda: @Composable RowScope.() -> Unit = { Text("绑定账号") }

    /** ComicDetailContent 0: ComicDetailAction 3, the bind prompt with the device hint. */
    val emptyStateLambda: @Composable RowScope.() -> Unit = { Text("绑定账号") }

    /** ComicDetailContent 1: ComicDetailAction 5, stops the loading. */
    val loadingLambda: @Composable RowScope.() -> Unit = { Text("取消") }
}
