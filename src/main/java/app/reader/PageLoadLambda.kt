/*
 * Preloads only the one page at pageIndex.
 */
package app.reader

import com.elrovan.data.model.ComicPage

/** 加载指定索引的页面 */
suspend fun ImagePreloader.PageLoadLambda(pages: List<ComicPage>, pageIndex: Int) {
    val start = pageIndex
    // An index outside the list throws.
    preloadPage(pages[start])
}
