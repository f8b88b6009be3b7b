package app.pager

import com.google.accompanist.pager.PagerState

/**
 * 分页状态恢复器
 *
 * 从 Saveable 保存的列表中恢复 [PagerState]。
 * 使用保存时的页码创建状态。
 */
object PagerStateRestorer : (List<Any?>) -> PagerState {
    /**
     * Expects the list from PagerStateSaver, with the page at index 0.
     */
    override fun invoke(it: List<Any?>): PagerState =
        PagerState(it[0] as Int)
}
