package app.comic.ui

import com.elrovan.data.model.Comic
import kotlinx.coroutines.flow.MutableSharedFlow

/** A favourite added or removed elsewhere (detail page, reader); the bookshelf applies it live. */
data class ComicFavoriteChanged(val comic: Comic, val isFavorited: Boolean)

object BookshelfEvents {
    val mutations = MutableSharedFlow<ComicFavoriteChanged>(extraBufferCapacity = 16)
    val publisher get() = this

    fun post(event: ComicFavoriteChanged) { mutations.tryEmit(event) }
}
