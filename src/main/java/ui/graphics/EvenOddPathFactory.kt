/*
 * Creates a new Compose Path that uses the even-odd fill rule on each call.
 */
package ui.graphics

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType

/**
 * 偶奇填充路径的 [Path] 创建 lambda。
 */
object EvenOddPathFactory : () -> Path {
    override fun invoke(): Path {
        return Path().apply { fillType = PathFillType.EvenOdd }
    }
}
