/*
 * Chooses one of two detail sections for a comic by id: id 0 renders the info section, any other
 * id the description.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

class ComicDetailItem(private val id: Int, private val comic: Comic) {
    @Composable
    fun renderItem(i: LazyItemScope) {
        when (id) {
            0 -> comicInfoSection(comic)
            else -> comicDescriptionSection(comic.description)
        }
    }
}
