package promote

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.elrovan.ui.screens.promote.PromoteViewModel

@Composable
fun LazyItemScope.PromoteInviteItem(
    configState: State<PromoteUiState>,
    dialogVisible: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    context: Context,
    viewModel: PromoteViewModel
) {
    val promoteUiState = configState.run { value }
    InviteCodeCard(
        promoteUiState.run { inviteCode },
        promoteUiState.run { inviteNum },
        promoteUiState.run { canClaimInviteCode },
        remember { { dialogVisible.value = true } },
        remember { { loadingState.value = true } },
        {
            // An empty code copies nothing; a copy is reported to the server as a "copy" share.
            val code = configState.value.inviteCode
            if (code.isNotEmpty()) {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("邀请码", code))
                Toast.makeText(context, "邀请码已复制", Toast.LENGTH_SHORT).show()
                viewModel.viewModelScope.launch { viewModel.shareActionCoroutine("copy") }
            }
        }
    )
}
