/*
 * Acts as a (String) -> Unit callback whose kind picks the action: 0 submits the parameter as a
 * channel, and any other value claims it as an invite code. Both branches launch in viewModelScope
 * and reset loadingState immediately, before the launched work finishes.
 */
package promote

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.elrovan.ui.screens.promote.PromoteViewModel

import kotlinx.coroutines.launch

class PromoteActionHandler(
    private val viewModel: PromoteViewModel,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(param: String) {
        when (kind) {
            0 -> {
                val channel = param
                viewModel.viewModelScope.launch { SubmitInviteCodeCoroutine(viewModel, channel)() }
                loadingState.value = false
            }
            else -> {
                val inviteCode = param
                // Trimming and uppercasing turn " ab1 " into "AB1". Blank input only sets an error
                // and launches nothing.
                val code = inviteCode.trim().uppercase()
                if (code.isEmpty()) {
                    viewModel.uiState.value = viewModel.uiState.value.copy(error = "邀请码不能为空")
                } else {
                    viewModel.viewModelScope.launch { ClaimInviteCodeCoroutine(viewModel, code).run() }
                }
                loadingState.value = false
            }
        }
    }
}
