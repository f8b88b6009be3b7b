/*
 * Loads the user for the mine screen: it sets loading in the view model's uiStateFlow, picks a
 * login name, fetches the user with accountName and writes either the user's profile fields or an
 * error message back into the state.
 */
package app.mine.screen

import app.account.EmailResult
import app.account.PhoneResult
import app.account.AccountInput
import app.model.FeatureFlags
import com.elrovan.data.model.User
import com.elrovan.ui.screens.mine.MineViewModel

class LoadUserCoroutine(
  private val viewModel: MineViewModel,
  private val loginSource: AccountInput,
  private val fallbackName: String,
  private val accountName: String,
) {
  suspend operator fun invoke() {
    while (true) {
      val current = viewModel.uiStateFlow.value
      if (viewModel.uiStateFlow.compareAndSet(current, current.copy(isLoading = true, errorMessage = null)))
        break
    }
    // An EmailResult or PhoneResult supplies its own value, and any other input uses fallbackName.
    val loginName = when (loginSource) {
      is EmailResult -> loginSource.value
      is PhoneResult -> loginSource.value
      else -> fallbackName
    }
    val result = viewModel.userRepository.fetchUser(loginName, accountName)
    result.onSuccess { user: User ->
      while (true) {
        val current = viewModel.uiStateFlow.value
        if (viewModel.uiStateFlow.compareAndSet(current, current.copy(isLoggedIn = true, isGuest = false, userId = user.id, nickname = user.nickname, avatar = user.avatar, isBound = user.isBound, email = user.email, isLoading = false)))
          break
      }
    }
    // A Result holds either a value or an exception, so exactly one of the two state updates runs,
    // and both clear isLoading.
    result.exceptionOrNull()?.let {
      val e = it
      while (true) {
        val current = viewModel.uiStateFlow.value
        if (viewModel.uiStateFlow.compareAndSet(current, current.copy(isLoading = false, errorMessage = FeatureFlags.errorMessage(e))))
          break
      }
    }
  }
}
