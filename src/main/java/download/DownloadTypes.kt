package download

import ads.ComicRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

/** One planned page; this JSON is stored under the chapter's pages key. */
data class DownloadPage(val pageNum: Int, val source: String)

/** A stored page as the worker reads it back; index is its place in the plan. */
data class QueuedPage(val pageNum: Int, val index: Int)

data class PageInfo(val pageNum: Int, val index: Int, val url: String)

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DownloadWorkerEntryPoint {
    fun comicRepository(): ComicRepository
    fun okHttpClient(): OkHttpClient
}
