/*
 * Delegates a refresh to the view model's loadTaskSquare from a suspending context.
 */
package app.task

import com.elrovan.ui.screens.task.TaskSquareViewModel

suspend fun TaskSquareRefreshAction(viewModel: TaskSquareViewModel) {
    viewModel.loadTaskSquare()
}
