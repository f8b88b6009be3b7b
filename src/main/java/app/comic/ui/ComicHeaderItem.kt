/*
 * Renders the comic cover header as a lazy list item, drawing it from the comic, id and click
 * action given at construction.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

/**
 * Lazy list item showing the comic cover header.
 */
internal class ComicHeaderItem(
    private val comic: Comic,
    private val comicId: Long,
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        comicCoverHeader(comic, comicId, onClick)
    }
}
