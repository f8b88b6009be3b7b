/*
 * Wraps storageInfo as a parameterless composable that shows the byte count fixed at construction.
 */
package app.ui.downloads

import androidx.compose.runtime.Composable

/**
 * 章节大小展示。
 */
class ChapterSizeLambda(
    val sizeBytes: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        storageInfo(sizeBytes = sizeBytes)
    }
}
