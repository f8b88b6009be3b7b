/*
 * Computes and formats the total cache size on the IO dispatcher, then assigns the text to
 * sizeState in the caller's context.
 */
package app.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载缓存大小 — 在 IO 线程计算缓存大小并更新 UI 状态
 */
suspend fun loadCacheSize(context: Context, sizeState: MutableState<String>) {
    sizeState.value = withContext(Dispatchers.IO) {
        formatSize(fetchTotalCacheSize(context))
    }
}
