/*
 * Loads one chapter's cover bitmap; cover must be non-null or the !! throws.
 */
package app.comic.ui

import app.ui.compose2.loadBitmap

import com.elrovan.data.model.ComicChapter

/**
 * 加载单个章节的封面
 */
suspend fun fetchChapterCover(chapter: ComicChapter) {
    val url = chapter.cover!!
    loadBitmap(url)
}
