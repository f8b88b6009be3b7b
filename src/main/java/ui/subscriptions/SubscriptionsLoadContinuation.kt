/*
 * Refreshes the subscriptions screen state. With no login it writes a login-required state and
 * stops. Otherwise it fetches the list through the repository and stores either the result or an
 * error message.
 */
package ui.subscriptions

import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import kotlinx.coroutines.flow.update

suspend fun SubscriptionsViewModel.loadSubscriptions() {
        if (!session.isLoggedIn()) {
            _uiState.update {
                SubscriptionsUiState(false, emptyList(), "请先登录或注册账号", true, false, emptySet())
            }
            return
        }
        // The loading flag is set only when no list is shown yet, so on a refresh the old list
        // stays visible.
        if (_uiState.value.subscriptions.isEmpty()) {
            _uiState.update { it.copy(isLoading = true, errorMessage = null, needsLogin = false) }
        } else {
            _uiState.update { it.copy(errorMessage = null, needsLogin = false) }
        }
        repository.getSubscriptions().fold(
            onSuccess = { subs ->
                _uiState.update { it.copy(isLoading = false, subscriptions = subs, needsLogin = false) }
            },
            onFailure = { error ->
                _uiState.update {
                    it.copy(isLoading = false, errorMessage = app.model.FeatureFlags.errorMessage(error), needsLogin = false)
                }
            }
        )
    }
