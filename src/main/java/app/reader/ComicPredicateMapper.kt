package app.reader

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter

/**
 * Blank or whitespace-only covers count as having no cover.
 */
val comicHasCover: (Comic) -> Boolean = { !it.cover.isBlank() }

val recommendationHasCover: (Comic) -> Boolean = { !it.cover.isBlank() }

val comicKey: (Comic) -> Any? = { it.id }

val alwaysNull: (Any?) -> Any? = { null }

// Joins the chapter fields that identify its current state into one key.
val chapterSignature: (ComicChapter) -> String = { chapter ->
    listOf(
        chapter.id,
        chapter.chapterNum,
        chapter.title ?: "",
        chapter.cover ?: "",
        chapter.pageCount,
        chapter.updatedAt ?: ""
    ).joinToString(":")
}
