/*
 * Renders one lazy-list item chosen by caseIndex from two untyped captured values. The item is a
 * drama header, the feature cards, or a load-more card for the message center. state and payload
 * change meaning per case and are cast inside renderItem, so a mismatch fails with
 * ClassCastException at composition.
 */
package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.message.ui.LoadMoreCard
import app.message.ui.MessageCenterState
import app.message.ui.ViewModelActionRunner
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.message.MessageCenterViewModel
import ui.home.FeatureCards

/**
 * 各界面通用 LazyListScope 扩展 lambda 实现：
 * 一个类承载多个界面的 `LazyItemScope.() -> Unit`，由 [caseIndex] 区分实现。
 * 把捕获的变量放在构造里，通过 constructor 注入，invoke 里转发到对应界面的内容。
 */
class DramaLazyItemLambda(
    val caseIndex: Int,
    val state: Any,
    val payload: Any
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Feature-cards shortcut that fixes caseIndex at 1. Its parameters come payload first, then
     * state, while the primary constructor takes state before payload.
     */
    constructor(payload: Function0<Unit>, state: Function0<Unit>) : this(
        1,
        state,
        payload
    )

    @Composable
    override fun invoke(scope: LazyItemScope) {
        renderItem(scope)
    }

    /** 按 [caseIndex] 渲染对应界面的列表项 */
    @Composable
    fun renderItem(it: LazyItemScope)
    {

                // In the fallback case, reading value of the captured State during composition
                // makes this item recompose when hasMore changes.
                when (caseIndex) {
                    0 -> headerSection(
                        state as Drama,
                        payload as () -> Unit
                    )
                    // payload fills both the first and second callback slots and state fills the
                    // third, so the first two feature cards trigger the same function.
                    1 -> FeatureCards(
                        payload as Function0<Unit>,
                        payload as Function0<Unit>,
                        state as Function0<Unit>
                    )
                    else -> LoadMoreCard(
                        (state as State<MessageCenterState>).value.hasMore,
                        ViewModelActionRunner(
                            payload as MessageCenterViewModel,
                            2
                        )
                    )
                }
    }
}
