/*
 * Suspending task that loads read-end data for the given position from the activity and stores the
 * result in the shared state holder, replacing the previous value; the scope argument is not used.
 */
package app.reader

import androidx.compose.runtime.MutableState
import com.elrovan.ui.reader.ComicReadEndActivity
import kotlinx.coroutines.CoroutineScope

/**
 * ComicReadEndActivity 状态更新逻辑 - 加载阅读结束数据
 */
class ReadEndStateUpdater(
    private val activity: ComicReadEndActivity,
    private val position: Long,
    private val stateHolder: MutableState<ComicReadEndUiState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 加载阅读结束界面数据
        val result = activity.fetchReadEndData(position)
        stateHolder.value = result
    }
}
