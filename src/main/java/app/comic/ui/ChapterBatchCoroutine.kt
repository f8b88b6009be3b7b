/*
 * Fetches chapter covers in concurrent batches of three, skipping chapters whose cover is null or
 * empty.
 */
package app.comic.ui

import com.elrovan.data.model.ComicChapter

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 对章节列表分批加载封面
 *
 * 1. 过滤出封面非空的章节
 * 2. 按 3 个一批拆分
 * 3. 逐批加载，一批完成后再开始下一批
 */
suspend fun processChapterBatches(chapters: List<ComicChapter>) {
    val withCover = chapters.filter { !it.cover.isNullOrEmpty() }
    val batches = withCover.chunked(3)
    for (batch in batches) {
        // coroutineScope waits for every launched fetch, so batches never overlap; e.g. 7 covers
        // run as batches of 3, 3 and 1.
        coroutineScope {
            batch.forEach { launch { fetchChapterCover(it) } }
        }
    }
}
