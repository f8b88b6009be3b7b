package app.player

/**
 * 无效果回调：`{ }`。
 */
internal object NoOpAction : () -> Unit { override fun invoke() {} }
