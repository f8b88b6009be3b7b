/*
 * Reader list entries: either a comic page or a feed ad placeholder.
 */
package com.elrovan.data.model

sealed class ReaderItem {
    data class Page(val page: ComicPage) : ReaderItem()
    /**
     * 信息流广告占位
     * @param insertionIndex 广告插入位置
     */
    data class FeedAd(val insertionIndex: Int) : ReaderItem()
}
