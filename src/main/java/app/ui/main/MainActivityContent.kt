/*
 * Builds the Compose UI of MainActivity. Inside the theme it keeps a saveable navigation target
 * and provides it, together with the activity's feature flags, as composition locals. It then
 * draws MainScreen and layers dialogs on top that are driven by shared state holders. Signature,
 * update, download, blocking and forced-logout state arrive through flows, collected either in
 * composition or in launched effects. While a signature challenge is set, the soft-issue and
 * update dialogs are not composed. Dialog callbacks write back into those holders to close the
 * dialogs, or they finish or restart the activity.
 */
package app.ui.main

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.signing.SignatureState
import app.theme.ElroVanTheme
import app.update.DownloadProgress
import app.update.UpdateManager
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.launch
import app.dialog.ForcedLogoutState

/**
 * Sets the content of [MainActivity]: the main screen together with the signature,
 * update and blocking dialogs.
 */
class MainActivityContent(private val activity: MainActivity) : () -> Unit {
    /**
     * Each call replaces the activity's content with a new composition.
     */
    override fun invoke() {
        activity.setContent {
            ElroVanTheme(darkTheme = true) {
                // rememberSaveable keeps the selected content type across recreation such as
                // rotation, and the target starts at COMIC.
                val navigationTarget = rememberSaveable { mutableStateOf(ContentType.COMIC) }
                val featureState = activity.featureState
                // Keyed on both flags, so this reruns when either changes. Only videoEnabled
                // decides the fallback.
                LaunchedEffect(featureState.value.videoEnabled, featureState.value.comicEnabled) {
                    // fall back to comics when the drama tab is switched off
                    if (!featureState.value.videoEnabled) {
                        navigationTarget.value = ContentType.COMIC
                    }
                }

                // 提供全局导航和标签页状态
                CompositionLocalProvider(
                    LocalNavState provides navigationTarget,
                    LocalTabState provides featureState
                ) {
                    MainScreen(superState = activity.runtimeState.value)

                    // 签名校验问题弹窗
                    val challenge by SignatureState.challengeFlow.collectAsState()
                    val softIssue by SignatureState.softIssueFlow.collectAsState()
                    val newVersion by UpdateManager.updateState.collectAsState()
                    val downloadProgress by UpdateManager.downloadState.collectAsState()
                    // From here on, activity is the context's Activity, which is null when the
                    // context is not one, so the dialog callbacks below use safe calls on it.
                    val activity = LocalContext.current as? Activity

                    // A non-null challenge shows the rejection dialog. rememberUpdatedState gives
                    // the action a State that always holds the latest rejection, and 0 is passed
                    // where the update dialog passes 1.
                    challenge?.let { rejection ->
                        RejectionDialog(
                            info = rejection,
                            dlProgress = downloadProgress,
                            onUpdate = UpdateDownloadAction(activity, rememberUpdatedState<Any?>(rejection), 0),
                            onExit = { activity?.finish() }
                        )
                    }

                    // 灰色问题弹窗（仅在没有阻断问题时显示）
                    softIssue?.let { issue ->
                        if (challenge == null) {
                            SoftSignatureIssueDialog(
                                issue = issue,
                                onRestart = {
                                    activity?.run {
                                        // Relaunches the app's launcher activity in a new, cleared
                                        // task; if the package has no launch intent, nothing
                                        // starts and the activity only finishes.
                                        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
                                        finish()
                                    }
                                },
                                onDismiss = { SignatureState.softIssueState.value = null }
                            )
                        }
                    }

                    // 应用更新弹窗（仅在没有签名阻断问题时显示）
                    newVersion?.let { version ->
                        if (challenge == null) {
                            // Dismissing resets both update and download state to their idle
                            // values, the same reset that DefaultStateFactory kind 0 performs.
                            AppUpdateDialog(
                                prompt = version,
                                dlProgress = downloadProgress,
                                onUpdate = UpdateDownloadAction(activity, rememberUpdatedState<Any?>(version), 1),
                                onDismiss = {
                                    UpdateManager.updateState.value = null
                                    UpdateManager.downloadState.value = DownloadProgress.Idle
                                }
                            )
                        }
                    }

                    // Mirrors BlockingDialogState.visible; the collector below never completes, so
                    // the effect keyed on Unit runs until this composition leaves and is then
                    // cancelled.
                    val showCopyrightDialog = remember { mutableStateOf(false) }
                    val scope = rememberCoroutineScope()

                    LaunchedEffect(Unit) {
                        StateFlowCollector(showCopyrightDialog).collect()
                    }

                    // 被其他设备挤下线：服务端 4011 时弹出下线通知
                    val forcedLogout = remember { mutableStateOf(false) }
                    LaunchedEffect(Unit) {
                        // Each true value is consumed: the local flag is raised and pending is set
                        // back to false, so one event opens the dialog once and is not replayed.
                        ForcedLogoutState.pending.collect { if (it) { forcedLogout.value = true; ForcedLogoutState.pending.value = false } }
                    }
                    (activity as? MainActivity)?.let { ForcedLogoutDialog(it, scope, forcedLogout) }

                    if (showCopyrightDialog.value) {
                        val mainActivity = activity as? MainActivity
                        // Back presses and outside taps are both disabled and onDismissRequest is
                        // empty, so the user cannot close this wrapper; it goes away only when
                        // showCopyrightDialog turns false.
                        Dialog(
                            onDismissRequest = { },
                            properties = DialogProperties(
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false
                            )
                        ) {
                            val ctx = LocalContext.current
                            // Shown once while this dialog is composed and closed with it, so a
                            // recomposition stacks no second one.
                            DisposableEffect(Unit) {
                                val shown = android.app.AlertDialog.Builder(ctx, android.R.style.Theme_DeviceDefault_Dialog)
                                    .setTitle("运行环境异常")
                                    .setMessage("当前应用包名与签名应用不匹配，请主动进行付费以及版权删除。")
                                    .setPositiveButton("确定") { _, _ ->
                                        scope.launch { showCopyrightDialog.value = false }
                                        // The activity finishes right away, while the state reset
                                        // is posted through scope; mainActivity is null when the
                                        // context is not a MainActivity, and then the activity
                                        // stays open.
                                        mainActivity?.finish()
                                    }
                                    .show()
                                onDispose { shown.dismiss() }
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun retry(owner: MainActivity) {
}

private fun loadSplashAd(owner: MainActivity) {
}

private fun loadBannerAd(owner: MainActivity) {
}

private fun completeLoading(owner: MainActivity) { }
