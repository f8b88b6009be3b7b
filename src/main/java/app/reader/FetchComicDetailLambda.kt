/*
 * Fetches comic detail, caches its title and cover, then merges the title and favorite state into
 * pageState; loadInFlight is true only while this runs.
 */
package app.reader

import app.download.ComicRecordStore
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.flow.update

/** 加载漫画详情（标题及收藏状态） */
suspend fun ComicReaderActivityViewModel.FetchComicDetailLambda() {
    loadInFlight = true
    try {
        val resp = apiService.getComicDetail(comicId)
        val data = resp.data
        // Only code 0 with non-null data updates state, and thrown exceptions leave it unchanged;
        // an empty title keeps the previous one.
        if (resp.code == 0 && data != null) {
            ComicRecordStore.saveComicInfo(comicId, data.title, data.cover)
            pageState.update {
                it.copy(
                    comicTitle = data.title.ifEmpty { it.comicTitle },
                    isFavorited = data.isFavorited,
                    favoriteStateResolved = true,
                )
            }
        }
    } catch (_: Exception) {
    } finally {
        loadInFlight = false
    }
}
