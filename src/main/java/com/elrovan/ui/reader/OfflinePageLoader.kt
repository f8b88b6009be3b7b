/*
 * Decodes a locally stored page on the adapter's limited dispatcher and binds it to a page holder.
 * launchOfflinePage starts the work in the given scope and returns its Job so callers can cancel
 * it.
 */
package com.elrovan.ui.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 从本地文件加载离线缓存的漫画页面，加载完成后填充 ViewHolder 并校验 pageKey。
 */
internal suspend fun CoroutineScope.loadOfflinePage(
    url: String, holder: ComicPageAdapter.PageViewHolder, shouldRecycle: Boolean, path: String
) {
    val bitmap = withContext(ComicPageAdapter.limitedDispatcher) {
        LocalPageDecoder.decode(holder, path)
    }
    // A changed pageKey means the holder now shows another page, so neither the bitmap nor the
    // error message is applied.
    if (url != holder.pageKey) return
    if (bitmap != null && isActive) {
        holder.imageView.setImageBitmap(bitmap)
        holder.showImageOnly()
        // The bitmap is kept on the holder only when it is not marked for recycling.
        if (!shouldRecycle) holder.bitmap = bitmap
    } else if (isActive) {
        holder.showMissingMessage("离线图片已损坏")
    }
}

fun launchOfflinePage(scope: CoroutineScope, url: String, holder: ComicPageAdapter.PageViewHolder, shouldRecycle: Boolean, path: String): Job =
    scope.launch { loadOfflinePage(url, holder, shouldRecycle, path) }
