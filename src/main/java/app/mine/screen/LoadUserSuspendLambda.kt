/*
 * Fetches the user profile and, on success, writes the user's id, nickname, avatar, binding flag
 * and email to preferences, then copies them into the screen's UI state. Guest fields are derived
 * from the binding flag. For unbound users it finally asks the view model to check login status.
 */
package app.mine.screen

import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update

/** 加载用户信息：拉取 profile，根据是否绑定更新偏好与 uiState（昵称、头像、绑定状态、设备占位），未绑定时触发检查登录状态 */
internal class LoadUserSuspendLambda(private val viewModel: MineViewModel) {
    suspend fun invoke() {
        val userResult = viewModel.userRepository.fetchProfile()
        // A failed fetch leaves both preferences and UI state untouched.
        if (userResult.isSuccess) {
            val user = userResult.getOrThrow()
            viewModel.preferenceManager.saveUser(user.id, user.nickname, user.avatar)
            val isBound = user.isBound

            viewModel.preferenceManager.setBound(isBound)
            viewModel.preferenceManager.setEmail(user.email)
            // Bound users keep the nickname as-is, even null; unbound users get the guest label
            // when the nickname is null or blank, e.g. "  " becomes the guest label.
            val nickName = if (user.isBound) user.nickname else user.nickname?.takeIf { it.isNotBlank() } ?: "游客"

            val avatarName = if (user.isBound) user.avatar else null
            // The device account hint is read from preferences only for unbound users and is null
            // otherwise.
            val hintText = if (!user.isBound) viewModel.preferenceManager.getDeviceAccountHintText() else null

            viewModel.uiStateFlow.update {
                it.copy(
                    isBound = user.isBound,
                    isGuest = !user.isBound,
                    nickname = nickName,
                    avatar = avatarName,
                    isLoggedIn = user.isBound,
                    email = user.email,
                    deviceAccountHint = hintText
                )
            }
            // Runs after the state update, so the login check sees the guest state already
            // published.
            if (!user.isBound) {
                viewModel.checkLoginStatus()
            }
        }
    }
}
