/*
 * Logs the user out: it marks the state as logging out, awaits the repository logout, then resets
 * every account field in UI state.
 */
package app.mine.screen

import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update

/** 退出登录：标记退出中，调用 userRepository.logout 后清空账号相关状态 */
class RefreshStateSuspendLambda(private val viewModel: MineViewModel) {
    suspend fun invoke() {
        viewModel.uiStateFlow.update { it.copy(isLoggingOut = true) }
        viewModel.userRepository.logout()
        // isLoggingOut is cleared in the same update that resets the account, and userId becomes
        // 0L.
        viewModel.uiStateFlow.update {
            it.copy(
                isBound = false,
                isGuest = false,
                userId = 0L,
                nickname = null,
                avatar = null,
                isLoggedIn = false,
                email = null,
                isLoggingOut = false
            )
        }
    }
}
