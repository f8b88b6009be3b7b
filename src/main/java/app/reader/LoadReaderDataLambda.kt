/*
 * Requests reader data, retrying once with fallbackLimit if the first call throws.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.coroutineScope

/** 在协程作用域内请求阅读器数据 */
suspend fun ComicReaderActivityViewModel.LoadReaderDataLambda(
    comicId: Long,
    limit: Int,
): Any? = coroutineScope {
    try {
        apiService.getComicReaderV2(comicId, limit)
    } catch (e: Exception) {
        // If this second call fails, the exception reaches the caller.
        apiService.getComicReaderV2(comicId, fallbackLimit)
    }
}
