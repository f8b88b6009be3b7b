/*
 * Suspends while it collects the view model's UI state flow, giving each emitted value to a
 * ReaderStateCollector built with 1; it returns only when the flow completes or the coroutine is
 * cancelled.
 */
package app.reader

import app.flow.ReaderStateCollector
import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.CoroutineScope

/**
 * ComicReaderActivity - 收集视图模型的状态流
 */
class ReaderFlowCollector(
    private val activity: ComicReaderActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiState.collect(ReaderStateCollector(activity, 1))
    }
}
