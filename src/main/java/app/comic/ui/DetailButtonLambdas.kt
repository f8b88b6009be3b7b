package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Labels of the comic detail's buttons (ComicActionButtonsItem, ComicDetailContent): ComicComposables' lambdas. */
object DetailButtonLambdas {
    /** The outlined button beside 加入书架: ComicDetailAction 0 opens the chapter-cache picker. */
    val bottomBarLambda: @Composable RowScope.() -> Unit = ComicComposables.bottomBarLambda.asContent()

    /** The optional text button under the row: the comic's error report. */
    val headerLambda: @Composable RowScope.() -> Unit = ComicComposables.headerLambda.asContent()

    /** ComicDetailContent 0: ComicDetailAction 3, the bind prompt with the device hint. */
    val emptyStateLambda: @Composable RowScope.() -> Unit = ComicComposables.emptyStateLambda.asContent()

    /** ComicDetailContent 1: ComicDetailAction 5, stops the loading. */
    val loadingLambda: @Composable RowScope.() -> Unit = ComicComposables.loadingLambda.asContent()
}
