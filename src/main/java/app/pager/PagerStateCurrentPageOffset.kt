/*
 * Exposes PagerState values through a no-argument function object, either the current page's
 * clamped fractional offset or the total item count.
 */
package app.pager

import com.google.accompanist.pager.PagerState

// 当前页相对其布局位置的偏移比例，限制在 [-0.5, 0.5]；当前页不可见时为 0
private val PagerState.currentPageOffset: Float get() =
        lazyListState.layoutInfo.visibleItemsInfo
                .lastOrNull { it.index == currentPage }
                ?.let { (-it.offset).toFloat() / (it.size + pageSpacing) }
                ?.coerceIn(-0.5f, 0.5f)
                 ?: 0f

/**
 * 分页状态值提供器
 *
 * 根据 [kind] 从 [PagerState] 中提供当前页偏移量（0）或总页数（其他值）。
 *
 * @param state 要提供值的分页状态
 * @param kind 要提供的值的种类
 */
class PagerStateCurrentPageOffset(private val state: PagerState, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Example: offset -60, size 300 and pageSpacing 0 give 60 / 300 = 0.2; any kind other than
        // 0 returns the item count.
        0 -> state.currentPageOffset
        else -> state.lazyListState.layoutInfo.totalItemsCount
    }
}
