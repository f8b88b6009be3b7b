/*
 * Suspends while the view model loads the task square.
 */
package app.task

import com.elrovan.ui.screens.task.TaskSquareViewModel

suspend fun TaskLoadCoroutine(viewModel: TaskSquareViewModel) {
    viewModel.loadTaskSquare()
}
