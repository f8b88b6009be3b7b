/*
 * Draws one lazy list item chosen by kind: recommended comics for kind 0, else a network error
 * with a retry action. The state value is cast to the type that kind implies, so a mismatched kind
 * and state throws ClassCastException.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.search.compose.SearchUiState
import app.ui.compose2.AppComponents

/**
 * Lazy list item content shared by the comic detail and search screens.
 */
internal class ComicItemContent(
    private val onChapterClick: ((Long) -> Unit)?,
    private val comicState: State<*>,
    /** 0 = detail else error */
    private val kind: Int,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (kind) {
            // A null click handler is replaced by IDENTITY_LONG, which ignores the id.
            0 -> recommendedComicsSection(
                (comicState.value as ComicDetailUiState).recommendedComics,
                onChapterClick ?: ComicLambdaSelector.IDENTITY_LONG
            )
            else -> {
                val errorMessage = (comicState.value as SearchUiState).errorMessage
                val msg = errorMessage ?: "加载失败，请稍后重试"
                val startRead = onChapterClick
                // Keyed on startRead, remember rebuilds the retry callback only when the handler
                // changes.
                AppComponents.networkErrorState(
                    message = msg,
                    onRetry = remember(startRead) { FilterSelectCallback(startRead, 5) }
                )
            }
        }
    }
}
