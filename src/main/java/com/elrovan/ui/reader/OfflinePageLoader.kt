package com.elrovan.ui.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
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
    // The holder may have been rebound during decoding. A mismatched key drops the result.
    if (url != holder.pageKey) return
    if (bitmap != null && isActive) {
        holder.imageView.setImageBitmap(bitmap)
        holder.hideLoading()
        if (!shouldRecycle) holder.bitmap = bitmap
    } else if (isActive) {
        holder.bindMissing("离线图片已损坏")
    }
}
