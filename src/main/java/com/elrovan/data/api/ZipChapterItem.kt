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
     * Maps zip metadata to ComicChapter; every chapter gets coinsPrice 0 and isVip 1 whatever the
     * zip says, and cover becomes thumbnail.
     */
    fun toComicChapter(): ComicChapter = ComicChapter(
        id = id,
        comicId = comic_id,
        chapterNum = chapter_num,
        title = title,
        thumbnail = cover,
        pageCount = page_count,
        coinsPrice = 0L,
        isVip = 1,
        isLocked = is_free,
        isPreview = is_free,
        createdAt = updated_at,
        updatedAt = created_at
    )
}
