/*
 * Restores the device account through the repository and rewrites the login fields of the UI state
 * from the returned user. Loading is raised and the error cleared first; success refreshes login
 * status, clears needsRefresh and fills the state, while failure only ends loading and sets the
 * mapped error, keeping all other fields.
 */
package app.mine.screen

import com.elrovan.ui.screens.mine.MineViewModel
import app.model.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 加载用户信息（Lambda 实现）
 */
class UserInfoLoader(private val viewModel: MineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModel.userRepository.restoreDeviceAccount().onSuccess { user ->
            // 更新登录状态
            viewModel.checkLoginStatus()
            viewModel.needsRefresh = false
            // 如果未绑定且没有昵称，使用默认昵称"游客"
            var displayNickname = user.nickname
            // For example, an unbound user whose nickname is null or "  " shows the default, while
            // a bound user with a blank nickname keeps it.
            if (!user.isBound && displayNickname.isNullOrBlank()) {
                displayNickname = "游客"
            }
            viewModel._uiState.update {
                it.copy(
                    isLoggedIn = user.isBound,
                    isGuest = !user.isBound,
                    userId = user.id,
                    nickname = displayNickname,
                    avatar = if (user.isBound) user.avatar else null, // 游客不显示头像
                    isBound = user.isBound,
                    email = user.email,
                    loginDialogVisible = false,
                    deviceAccountHint = null,
                    isLoading = false,
                    errorMessage = null
                )
            }
        }.onFailure { exception ->
            viewModel._uiState.update { 
                it.copy(
                    isLoading = false,
                    errorMessage = FeatureFlags.toUiError(exception)
                )
            }
        }
    }
}
