/*
 * Maps a fixed index to one of four named MMKV stores and opens that store by ID on each invoke,
 * so MMKV must be initialized first.
 */
package app.cache

import com.tencent.mmkv.MMKV

internal class MmkvCacheProvider(
    private val index: Int,
) : () -> MMKV {
    override fun invoke(): MMKV =
        when (index) {
            0 -> MMKV.mmkvWithID("chapter_pages_cache")
            1 -> MMKV.mmkvWithID("static_list_cache")
            2 -> MMKV.mmkvWithID("comic_cache")
            else -> MMKV.mmkvWithID("drama_cache")
        }

    companion object {
        /**
         * There is one shared provider per store, and any index above 2 falls to the drama store.
         */
        @JvmField val chapterPagesCache = MmkvCacheProvider(0)
        @JvmField val staticListCache = MmkvCacheProvider(1)
        @JvmField val comicCache = MmkvCacheProvider(2)
        @JvmField val dramaCache = MmkvCacheProvider(3)
    }
}
