package app.reader

import com.elrovan.data.model.ComicPage

internal class PreloadPageCoroutine(
    val idx: Int,
    val preloader: ImagePreloader,
    val pages: List<ComicPage>,
) {
    suspend fun preloadPage() {
        // idx must be a valid index into pages, or this throws first.
        val page = pages[idx]
        preloader.preloadPage(page)
    }
}

/** Suspending call of the Java loader, which checks this coroutine's context between its slow steps. */
suspend fun ImagePreloader.preloadPage(page: ComicPage) =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { ImagePreloader.preloadPage(this, page, it) }
