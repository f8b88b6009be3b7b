/*
 * Suspends while the view model's ad repository fetches the ad entitlements again.
 */
package app.task

import com.elrovan.ui.screens.task.TaskSquareViewModel

suspend fun RefreshTaskRewardCoroutine(viewModel: TaskSquareViewModel) {
    viewModel.adRepository.fetchAdEntitlements()
}
