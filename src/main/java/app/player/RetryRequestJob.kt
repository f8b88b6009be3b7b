/*
 * Loads a bitmap from a URL and discards any exception.
 */
package app.player

import app.ui.compose2.loadBitmap

/**
 * 加载图片，失败时忽略异常。
 */
suspend fun RetryRequestJob(absUrl: String) {
    try { loadBitmap(absUrl) } catch (e: Exception) {}
}
