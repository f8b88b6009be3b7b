/*
 * Restart lambda that calls SectionItem again with the captured section id, title, count and click
 * callback.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * 重组回调：以捕获的参数重新调用分区条目 Composable
 */
class SectionContent(
    private val sectionId: Long,
    private val title: String,
    private val count: Int,
    private val onClick: () -> Unit,
    private val compositionLocals: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // compositionLocals is ORed with 1 to set its lowest bit before going through
        // updateChangedFlags.
        SectionItem(sectionId, title, count, onClick, composer, updateChangedFlags(compositionLocals or 1))
    }
}
