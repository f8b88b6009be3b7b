/*
 * Adapts a no-argument callback into a one-argument function that ignores its argument, with mode
 * deciding what it returns.
 */
package app.player

/**
 * 点击代理 — 把无参回调适配为单参数回调
 * mode 0、1 调用回调后返回 Unit，其余 mode 返回回调的结果
 */
internal class ClickDelegate(
    private val onClick: () -> Any?,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Modes 0 and 1 discard the callback's result.
            0, 1 -> {
                onClick()
                Unit
            }
            else -> onClick()
        }
    }
}
