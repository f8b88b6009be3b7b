/*
 * Invite-friends page. It collects PromoteViewModel's state and passes it, together with two
 * dialog flags, the context and the view model, to MessageListLambda, which builds the list. The
 * share and claim dialogs below the Scaffold read those flags with == true. The share dialog
 * copies the link and reports it. The claim dialog holds the typed code and submits it through
 * PromoteActionHandler.
 */
package promote

import app.mine.screen.ClearFlagAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.LazyListScope
import app.message.ui.MessageListLambda
import com.elrovan.ui.screens.promote.PromoteViewModel

/** 邀请好友: reward banner, free-ad status, invite code and claim form, rules, invite records. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromoteScreen(viewModel: PromoteViewModel = hiltViewModel(), onBack: (() -> Unit)? = null) {
    val state = viewModel.uiState.collectAsState()
    // Typed Any? because PromoteInviteItem takes MutableState<Any?>. Only an exact true opens the
    // share dialog.
    val dialog = remember { mutableStateOf<Any?>(false) }
    // Despite its name, this flag opens the invite-code claim dialog.
    val loading = remember { mutableStateOf<Any?>(false) }
    val context = LocalContext.current
    Scaffold(topBar = {
        TopAppBar(title = { Text("邀请好友") }, navigationIcon = {
            if (onBack != null) IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
        })
    }) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = MessageListLambda(state, dialog, loading, context, viewModel) as LazyListScope.() -> Unit
        )
    }
    // Both dialogs read this one snapshot of the state.
    val s = state.value
    if (dialog.value == true) {
        AlertDialog(
            onDismissRequest = { dialog.value = false },
            title = { Text("分享给好友") },
            text = {
                ShareDialog(s.config?.promotionTitle ?: "邀请好友", s.shareUrl, context) { url ->
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("邀请链接", url))
                    // The toast appears after the clip is set, and only then is the handler called
                    // with "copy" and the share flag.
                    Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
                    PromoteActionHandler(viewModel, dialog as MutableState<Boolean>, 0)("copy")
                }
            },
            confirmButton = { TextButton(onClick = { dialog.value = false }) { Text("关闭") } }
        )
    }
    if (loading.value == true) {
        // Remembered inside the if, so the typed code is cleared each time the dialog closes.
        val code = remember { mutableStateOf("") }
        // Tapping outside and pressing cancel both use the same ClearFlagAction, in mode 1.
        AlertDialog(
            onDismissRequest = ClearFlagAction(state, loading as MutableState<Boolean>, 1),
            title = { Text("填写邀请码") },
            text = {
                Column {
                    // The form is told whether claiming is still allowed. Below it, an error takes
                    // precedence over the server's claim message.
                    InviteClaimFormContent(code, !s.canClaimInviteCode)()
                    (s.error ?: s.claimMessage)?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
                }
            },
            confirmButton = {
                TextButton(enabled = !s.claiming, onClick = { PromoteActionHandler(viewModel, loading as MutableState<Boolean>, 1)(code.value) }) { Text("提交") }
            },
            dismissButton = { TextButton(onClick = ClearFlagAction(state, loading as MutableState<Boolean>, 1)) { Text("取消") } }
        )
    }
}
