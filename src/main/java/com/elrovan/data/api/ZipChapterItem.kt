package com.elrovan.data.api

import com.elrovan.data.model.ComicChapter

/**
 * Zip 包章节元数据。
 */
data class ZipChapterItem(
    val id: Long,
    val comic_id: Long,
    val chapter_num: Int,
    val title: String?,
    val cover: String?,
    val page_count: Int,
    val is_free: Boolean,
    val updated_at: String?,
    val created_at: String?
) {
    /**
     * Maps zip metadata to ComicChapter; view count 0, status 1, and a free chapter counts as
     * unlocked.
     */
    fun toComicChapter(): ComicChapter = ComicChapter(
        id = id,
        comicId = comic_id,
        chapterNum = chapter_num,
        title = title,
        cover = cover,
        pageCount = page_count,
        viewCount = 0L,
        status = 1,
        isFree = is_free,
        isUnlocked = is_free,
        updatedAt = updated_at,
        createdAt = created_at
    )
}
