package app.task

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The task square's fixed parts that TaskSquareComposables wraps: the title and the list's foot. */
object NameCardContent {
    @JvmField
    val content: @Composable () -> Unit = { Text("任务广场") }

    /** Keeps the last card clear of the navigation bar. */
    @JvmField
    val item: @Composable () -> Unit = { Spacer(Modifier.navigationBarsPadding()) }
}

/** The back arrow of the task square's top bar, as TaskSquareComposables takes it. */
object BackIconComposable {
    @JvmField
    val instance: @Composable () -> Unit = { BackIconComposable() }
}

/** The notice shown while a task's reward is being confirmed. */
class AboutScreenUpdater private constructor() {
    companion object {
        @JvmField
        val INSTANCE: @Composable () -> Unit = { TaskRewardProgressComposable("奖励确认中…") }
    }
}
