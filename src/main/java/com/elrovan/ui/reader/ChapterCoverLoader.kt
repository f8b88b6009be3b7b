/*
 * Decodes a chapter thumbnail on the IO dispatcher, then shows it. It shows the placeholder
 * instead when the result is null or any exception is thrown.
 */
package com.elrovan.ui.reader

import android.widget.ImageView
import com.manlecheng.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步加载章节封面缩略图，并通过 tag 校验跳过已被复用的 View。
 */
internal suspend fun loadChapterCover(view: ImageView, coverUrl: String, thumbnailUrl: String, adapter: ChapterListAdapter) {
    try {
        val bmp = withContext(Dispatchers.IO) { adapter.fetchChapterThumbnail(thumbnailUrl) }
        // A tag that no longer equals coverUrl means the view was rebound meanwhile, so the result
        // is dropped.
        if (view.getTag(R.id.iv_chapter_cover) == coverUrl) {
            if (bmp != null) view.setImageBitmap(bmp) else view.setImageResource(R.drawable.placeholder_comic)
        }
    } catch (_: Exception) {
        if (view.getTag(R.id.iv_chapter_cover) == coverUrl) view.setImageResource(R.drawable.placeholder_comic)
    }
}
