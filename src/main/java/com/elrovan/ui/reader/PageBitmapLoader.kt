/*
 * Fetches a page bitmap through the holder on the adapter's limited dispatcher, then shows it or a
 * failure message. launchPageBitmap wraps this in scope.launch and returns the Job so the load can
 * be cancelled.
 */
package com.elrovan.ui.reader

import com.elrovan.data.model.ComicPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 异步加载单张漫画页面 bitmap，完成后自动填充 ViewHolder，并通过 pageKey 校验防止数据竞争。
 */
internal suspend fun CoroutineScope.loadPageBitmap(holder: ComicPageAdapter.PageViewHolder, page: ComicPage, pageUrl: String, shouldRecycle: Boolean) {
    val bitmap = withContext(ComicPageAdapter.limitedDispatcher) {
        holder.fetchBitmap(page)
    }
    // pageKey guards against the ViewHolder having been rebound meanwhile.
    if (pageUrl != holder.pageKey) return
    // isActive is checked after returning from the dispatcher, so a job cancelled during the fetch
    // leaves the holder untouched.
    if (bitmap != null && isActive) {
        holder.imageView.setImageBitmap(bitmap)
        holder.showImageOnly()
        // Only bitmaps not marked for recycling are stored on holder.bitmap. A null from
        // fetchBitmap falls through to the failure message.
        if (!shouldRecycle) {
            holder.bitmap = bitmap
        }
    } else if (isActive) {
        holder.showMissingMessage("本页图片加载失败")
    }
}

fun launchPageBitmap(scope: CoroutineScope, holder: ComicPageAdapter.PageViewHolder, page: ComicPage, pageUrl: String, shouldRecycle: Boolean): Job =
    scope.launch { loadPageBitmap(holder, page, pageUrl, shouldRecycle) }
