/*
 * Clears the cache, then re-reads its formatted size on the IO dispatcher into state before
 * confirming with a toast.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 清理缓存协程 — 调用 clearCache 后在 IO 线程重新计算缓存大小并更新状态
 */
suspend fun clearCacheCoroutine(context: Context, state: MutableState<String>) {
    clearCache(context)
    state.value = withContext(Dispatchers.IO) {
        formatSize(fetchTotalCacheSize(context))
    }
    // The toast is shown in the caller's context once withContext has returned.
    Toast.makeText(context, "缓存已清理", Toast.LENGTH_SHORT).show()
}
