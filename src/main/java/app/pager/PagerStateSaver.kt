/*
 * Saves a PagerState as a one-element list of its current page, which PagerStateRestorer reads
 * from index 0.
 */
package app.pager

import androidx.compose.runtime.saveable.SaverScope
import com.google.accompanist.pager.PagerState

/**
 * 分页状态保存器
 *
 * 保存 [PagerState] 以便配置更改后恢复。
 * 仅以列表形式保存当前页码。
 */
object PagerStateSaver : (SaverScope, PagerState) -> Any {
    override fun invoke(scope: SaverScope, it: PagerState): Any = listOf(it.currentPage)
}
