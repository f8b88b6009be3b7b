/*
 * Pairs one comic chapter with the list of its pages.
 */
package com.elrovan.data.model

data class ChapterPagesResponse(
    val chapter: ComicChapter,
    val pages: List<ComicPage>
)
