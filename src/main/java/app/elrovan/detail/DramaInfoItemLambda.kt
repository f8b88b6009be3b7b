/*
 * Renders one lazy-list item of drama detail content from a captured drama. Case 0 shows the tags
 * section and any other index shows the description. invoke just forwards the item scope to
 * renderItem, which does not use it.
 */
package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Drama

/**
 * 各界面通用 LazyListScope 扩展 lambda 实现：
 * 一个类承载多个界面的 `LazyItemScope.() -> Unit`，由 [caseIndex] 区分实现。
 * 把捕获的变量放在构造里，通过 constructor 注入，invoke 里转发到对应界面的内容。
 */
class DramaInfoItemLambda(
    val caseIndex: Int,
    val drama: Drama
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        renderItem(scope)
    }

    @Composable
    fun renderItem(scope: androidx.compose.foundation.lazy.LazyItemScope) {

        when(caseIndex)
        {
            // A null description is replaced by fixed placeholder text, so the description section
            // always receives a string.
            0 -> tagsSection(drama = drama)
            else -> descriptionSection(drama.description ?: "暂无简介")
        }

    }
}
