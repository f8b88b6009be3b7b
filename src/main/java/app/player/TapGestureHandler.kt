package app.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import ui.home.BannerClickHandler

/**
 * 触摸手势处理器
 *
 * 使用 PointerInputScope 的 detectTapGestures 扩展函数检测双击与单击。
 */
class TapGestureHandler(
    private val onDoubleTap: (Offset) -> Unit,
    private val onTap: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    /**
     * 检测并处理手势事件
     * @param scope 挂载本处理器的指针输入作用域
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: PointerInputScope) {
        // A double tap passes its offset on; a single tap drops it.
        scope.detectTapGestures(
            onDoubleTap = onDoubleTap,
            onTap = { onTap() }
        )
    }
}
