/*
 * Mine tab. It redraws from MineViewModel's ui state and keeps local flags for the login,
 * device-account, change-password and logout dialogs. On first composition it loads the profile
 * and user. Login runs through AccountDialog, and a failed login that leaves a device-account hint
 * reopens with the remembered credentials. Every menu row hands a Screen route to one of the
 * navigation callbacks.
 */
package mine

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.Color
import app.mine.screen.ClearFlagAction
import app.mine.screen.LazyAccountItemLambda
import app.mine.screen.LogoutHintLambda
import app.mine.screen.LogoutTextLambda
import app.mine.screen.MainFunctionSection
import app.mine.screen.MineMenuEntry
import androidx.compose.runtime.currentComposer
import app.mine.screen.MineAccountActions
import app.mine.screen.RecomposeCall
import app.mine.screen.functionDivider
import app.mine.screen.functionItem
import app.mine.screen.RefreshStateSuspendLambda
import app.mine.screen.LoadUserSuspendLambda
import app.elrovan.detail.MinePromoteItem
import app.ui.compose2.AccountDialog
import app.ui.compose2.AccountDialogContent
import app.ui.compose2.ChangePasswordDialogButton
import app.ui.compose2.ChangePasswordFormContent
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import com.elrovan.ui.navigation.Screen
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The mine tab: account header with login / logout, the menu of sub-pages, the invite card. */
@Composable
fun MineTabContent(
    savedVideoId: Int,
    initialTab: Int,
    onLoginClick: (String) -> Unit,
    onLogoutClick: (String) -> Unit,
    onBackToHome: () -> Unit,
    onHistoryClick: (String) -> Unit,
    onCollectionClick: (String) -> Unit,
    onDownloadsClick: (String) -> Unit,
    onSettingsClick: (String) -> Unit,
    onFeedbackClick: (String) -> Unit,
    onAboutClick: (String) -> Unit,
    onVipClick: (String) -> Unit,
    onWalletClick: (String) -> Unit,
    viewModel: MineViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    // A single snapshot per recomposition; every branch below reads from it.
    val state = uiState.value
    val showLogin = remember { mutableStateOf(false) }
    // Tied to this composition, so a logout still running is cancelled when the tab leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Runs once each time the tab enters composition, and its four steps run in order in one
    // coroutine. The last step writes isLoading = false straight into _uiState, whatever the
    // earlier calls left there.
    LaunchedEffect(Unit) {
        viewModel.refreshProfile()
        LoadUserSuspendLambda(viewModel).invoke()
        viewModel.resetLoading()
        viewModel._uiState.update { it.copy(isLoading = false) }
    }
    // The credentials of the last login, kept while the device-account warning may ask to go on.
    val lastLogin = remember { mutableStateOf<Pair<String, String>?>(null) }
    // 性别偏好 stores the choice while this tab stays composed under the pushed page: the gender line follows the stored value.
    val gender = remember { mutableIntStateOf(viewModel.preferenceManager.userGender) }
    // Keyed on viewModel, so the listener is removed on dispose or when the view model changes. It
    // ignores which key changed and rereads userGender on any change.
    DisposableEffect(viewModel) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> gender.intValue = viewModel.preferenceManager.userGender }
        viewModel.preferenceManager.prefs.registerOnSharedPreferenceChangeListener(listener)
        onDispose { viewModel.preferenceManager.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    // Closes the account dialog once login succeeds. Because it is keyed on isLoggedIn, it runs
    // only when that value changes, and on first composition.
    LaunchedEffect(state.isLoggedIn) { if (state.isLoggedIn) showLogin.value = false }
    if (showLogin.value) {
        // errorMessage falls back to message, so a reset's result shows when there is no error.
        // Login first remembers the credentials and clears any old hint, so the warning below
        // reacts only to this attempt. Dismissing forgets the credentials as well.
        AccountDialog(
            loading = state.isLoading,
            errorMessage = state.errorMessage ?: state.message,
            onRegister = MineAccountActions(viewModel, 1),
            onLogin = { account, password ->
                lastLogin.value = account to password
                viewModel._uiState.update { it.copy(deviceAccountHint = null) }
                MineAccountActions(viewModel, 0)(account, password)
            },
            onForgotPassword = { account, password ->
                // The reset's result is the message; an error of an earlier attempt would hide it, and the
                // failed login's device-account warning would come back over it.
                viewModel._uiState.update { it.copy(errorMessage = null) }
                lastLogin.value = null
                MineAccountActions(viewModel, 2)(account, password)
            },
            onDismiss = { ClearFlagAction(uiState, showLogin, 0)(); lastLogin.value = null }
        )
        // The login stopped at this device's earlier account: the warning, then the login goes on without the check.
        val hint = state.deviceAccountHint
        val login = lastLogin.value
        // All four conditions must hold. The forgot-password path clears lastLogin, so a hint
        // still in state cannot reopen the warning. Closing or cancelling the warning also clears
        // lastLogin, which hides it.
        if (login != null && hint != null && !state.isLoading && state.errorMessage == null) {
            Dialog(onDismissRequest = { lastLogin.value = null }) {
                Surface(shape = RoundedCornerShape(16.dp)) {
                    AccountDialogContent(hint, { lastLogin.value = null }, state.isLoading) {
                        // Set before the repeated login call, so it is already in place when that
                        // call runs.
                        viewModel.loggedIn = true
                        MineAccountActions(viewModel, 0)(login.first, login.second)
                    }
                }
            }
        }
    }
    // A newly opened account dialog starts without the message of an earlier attempt (a reset's 密码已重设…).
    val openLogin: () -> Unit = { viewModel._uiState.update { it.copy(message = null) }; showLogin.value = true }
    // Every open and close clears message, so a new form does not show the result of an earlier
    // change.
    val showChangePassword: (Boolean) -> Unit = { show -> viewModel._uiState.update { it.copy(showChangePasswordDialog = show, message = null) } }
    if (state.showChangePasswordDialog) {
        // These fields are remembered inside the if, so they are dropped when the dialog closes
        // and each reopening starts empty.
        val old = remember { mutableStateOf("") }
        val new = remember { mutableStateOf("") }
        val confirm = remember { mutableStateOf("") }
        val oldVisible = remember { mutableStateOf(false) }
        val newVisible = remember { mutableStateOf(false) }
        val confirmVisible = remember { mutableStateOf(false) }
        // The confirmation, once typed, must repeat the new password: the form marks a mismatch and the button waits.
        val mismatch = confirm.value.isNotEmpty() && confirm.value != new.value
        // The confirm button stays disabled while loading or while the confirmation differs from
        // the new password.
        AlertDialog(
            onDismissRequest = { showChangePassword(false) },
            title = { Text("修改密码") },
            text = { ChangePasswordFormContent(state.isLoading, mismatch, state.message, old, oldVisible, new, newVisible, confirm, confirmVisible).invoke(currentComposer, 0) },
            confirmButton = { ChangePasswordDialogButton(MineAccountActions(viewModel, 3), !state.isLoading && confirm.value == new.value, old, new, state.isLoading) },
            dismissButton = { TextButton(onClick = { showChangePassword(false) }) { Text("取消") } }
        )
    }
    // Runs in the remembered scope because the dialog's click handler cannot suspend.
    val logout: () -> Unit = { scope.launch { RefreshStateSuspendLambda(viewModel).invoke() } }
    // The logout row asks first: the first commit's title and hint over 确定 / 取消.
    val confirmLogout = remember { mutableStateOf(false) }
    // Confirming clears the flag before logout starts, so the dialog closes at once.
    if (confirmLogout.value) {
        AlertDialog(
            onDismissRequest = { confirmLogout.value = false },
            title = LogoutTextLambda(),
            text = { LogoutHintLambda() },
            confirmButton = { TextButton(onClick = { confirmLogout.value = false; logout() }) { Text("确定") } },
            dismissButton = { TextButton(onClick = { confirmLogout.value = false }) { Text("取消") } }
        )
    }
    LazyColumn(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            // The title shows the nickname, falling back to "漫画用户" when logged in and "游客" for a
            // guest, or the login prompt otherwise. The subtitle shows the email first, then the
            // device hint, then "ID …" when logged in. For example, a logged-in user 42 with
            // neither email nor hint sees "ID 42".
            MineMenuEntry(if (state.isLoggedIn) state.nickname ?: "漫画用户" else if (state.isGuest) state.nickname ?: "游客" else "登录 / 注册",
                state.email ?: state.deviceAccountHint ?: if (state.isLoggedIn) "ID ${state.userId}" else "登录后可同步书架和观看记录",
                state.isLoggedIn, state.isGuest, openLogin, { onSettingsClick(Screen.Settings.route) }, 0
            ).invoke(currentComposer, 0)
        }
        // The invite card opens the Promote route through onWalletClick.
        item { MinePromoteItem { onWalletClick(Screen.Promote.route) } }
        item {
            Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // History and comic history both go out through onHistoryClick. The task square
                // goes through onWalletClick.
                MainFunctionSection(true, { onHistoryClick(Screen.History.route) }, true, { onHistoryClick(Screen.ComicHistory.route) },
                    { onDownloadsClick(Screen.Downloads.route) }, true, { onWalletClick(Screen.TaskSquare.route) })
            }
        }
        item {
            Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // The message center is routed through onVipClick.
                functionItem(Icons.Outlined.Notifications, Color(0xFFFF7043), "消息中心", "官方回复与通知", { onVipClick(Screen.MessageCenter.route) })
                functionDivider()
                functionItem(Icons.Outlined.Favorite, Color(0xFFEC407A), "我的追剧", "追更中的漫剧", { onCollectionClick(Screen.Subscriptions.route) })
                functionDivider()
                functionItem(Icons.Outlined.Forum, Color(0xFF26A69A), "我的反馈", "查看官方回复", { onFeedbackClick(Screen.FeedbackHistory.createRoute()) })
            }
        }
        item {
            Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // Passing gender.intValue makes this row follow the listener-updated preference.
                // Find-content and feedback both go through onFeedbackClick.
                RecomposeCall(gender.intValue, { onSettingsClick(Screen.GenderSelect.route) },
                    { onFeedbackClick(Screen.FindContent.createRoute()) }, { onFeedbackClick(Screen.Feedback.createRoute()) },
                    { onAboutClick(Screen.About.route) })()
                functionDivider()
                functionItem(Icons.Outlined.Settings, Color(0xFF78909C), "设置", "缓存与偏好", { onSettingsClick(Screen.Settings.route) })
            }
        }
        item {
            Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // Change password opens its dialog, logout asks for confirmation first, and login
                // opens the account dialog.
                with(LazyAccountItemLambda(state.isLoggingOut, state.isBound, { showChangePassword(true) }, {}, { confirmLogout.value = true }, openLogin)) { this@item.invoke() }
            }
        }
        item {
            // Shows whatever appVersion the state holds.
            Text("版本 ${state.appVersion}", Modifier.fillMaxWidth().padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}
