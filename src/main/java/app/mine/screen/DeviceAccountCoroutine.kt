/*
 * Runs one sign-in step for the mine screen: it marks the view model's state as loading, shows a
 * device account hint and stops when one exists for a logged-out view model, and otherwise
 * resolves the account from loginSource and writes either the profile or an error into
 * uiStateFlow.
 */
package app.mine.screen

import app.account.EmailResult
import app.account.PhoneResult
import app.account.AccountInput
import app.model.FeatureFlags
import com.elrovan.ui.screens.mine.MineViewModel

class DeviceAccountCoroutine(
  private val viewModel: MineViewModel,
  private val loginSource: AccountInput,
  private val fallbackName: String,
) {
  suspend operator fun invoke() {
    // Each state change retries compareAndSet against a fresh read, so fields that another writer
    // changes in between are kept rather than overwritten.
    while (true) {
      val current = viewModel.uiStateFlow.value
      if (viewModel.uiStateFlow.compareAndSet(current, current.copy(isLoading = true, errorMessage = null)))
        break
    }
    // When the flag is set, the existing device account check is skipped
    if (!viewModel.loggedIn) {
      // A failed status lookup becomes null, and the code falls through to resolving the account.
      val deviceStatus = viewModel.userRepository.getDeviceAccountStatus().getOrNull()
      val hintText = deviceStatus?.deviceAccountHint?.displayText
      if (deviceStatus != null && deviceStatus.hasDeviceAccount && hintText != null && !hintText.isBlank()) {
        while (true) {
          val current = viewModel.uiStateFlow.value
          if (viewModel.uiStateFlow.compareAndSet(current, current.copy(deviceAccountHint = hintText, isLoading = false)))
            break
        }
        return
      }
    }
    viewModel.loggedIn = false
    // Each cast yields null for the other type, so a PhoneResult gives email null and phone its
    // value.
    val email = (loginSource as? EmailResult)?.value
    val phone = (loginSource as? PhoneResult)?.value
    val result = viewModel.userRepository.resolveDeviceAccount(email, phone, fallbackName)
    result.onSuccess {
      val nick = viewModel.preferenceManager.sharedPreferences.getString("nickname", null)
      val avatar = viewModel.preferenceManager.sharedPreferences.getString("avatar", null)
      while (true) {
        val current = viewModel.uiStateFlow.value
        if (viewModel.uiStateFlow.compareAndSet(current, current.copy(isLoggedIn = true, isGuest = false, nickname = nick, avatar = avatar, isBound = true, email = email, deviceAccountHint = null, isLoading = false)))
          break
      }
    }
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
