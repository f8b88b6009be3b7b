/*
 * Checks the server for a newer app version and drives its download through DownloadManager,
 * publishing results in two state flows. checkForUpdate stores config flags from the response.
 * Depending on updateType, it then either exposes a ReaderState for a prompt or starts a silent
 * download at once. startDownload queues the APK into the app's external downloads folder and
 * hands tracking to a DownloadProgressPoller launched on a shared IO scope.
 */
package app.update

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.AppVersion
import com.elrovan.ui.MainActivity
import app.update.DownloadProgress.Downloading
import app.update.DownloadProgress.Failed
import app.update.DownloadProgress.Idle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import app.download.AppPreferences

object UpdateManager {
    /**
     * SupervisorJob keeps one failed poller from cancelling the scope for later downloads.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val updateState = MutableStateFlow<ReaderState?>(null)
    val downloadState = MutableStateFlow<DownloadProgress>(Idle)

    fun startDownload(activity: Activity, version: AppVersion, silent: Boolean) {
        val downloadUrl = version.downloadUrl
        if (!downloadUrl.isNullOrEmpty()) {
            try {
                val downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val destFile = File(downloadDir, "update.apk")
                // The old update.apk is removed first so DownloadManager writes to exactly the
                // path the poller later installs from.
                if (destFile.exists()) {
                    destFile.delete()
                }
                // Silent downloads show a notification only while in progress; otherwise the
                // notification also stays after completion.
                val request = DownloadManager.Request(Uri.parse(downloadUrl))
                    .setTitle("正在下载更新")
                    .setDescription(version.latestVersion.ifEmpty { "下载最新版本" })
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk")
                    .setNotificationVisibility(
                        if (silent) DownloadManager.Request.VISIBILITY_VISIBLE
                        else DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    )
                val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadId = downloadManager.enqueue(request)
                // Set before polling starts so observers see 0 progress at once.
                downloadState.value = Downloading(0f)
                scope.launch {
                    DownloadProgressPoller(downloadId, downloadManager, activity, destFile).run()
                }
            } catch (e: Exception) {
                val message = "下载失败: ${e.message}"
                downloadState.value = Failed(message)
                try {
                    // If queuing throws, the URL is handed to any app that can view it as a
                    // fallback, and errors from that are ignored.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                } catch (ignore: Exception) { }
            }
        } else {
            downloadState.value = Failed("下载地址为空")
        }
    }

    suspend fun checkForUpdate(activity: MainActivity, apiService: ApiService, appPreferences: AppPreferences?) {
        try {
            // Reads the installed version code, falling back to 1 if it cannot be read; on API 28
            // and up the long code is truncated to Int.
            val packageInfo = try {
                val pm = activity.packageManager
                val info = pm.getPackageInfo(activity.packageName, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    info.versionCode
                }
            } catch (e: Exception) {
                1
            }
            val response: ApiResponse<AppVersion> = withContext(Dispatchers.IO) {
                CheckUpdateRequest(apiService, packageInfo).run()
            }
            // Non-zero codes, null data and any exception end the check silently with no state
            // change.
            if (response.code == 0 && response.data != null) {
                val version = response.data
                appPreferences?.let { prefs ->
                    prefs.prefs.edit().putInt("status_over", version.statusOver).apply()
                    prefs.prefs.edit().putBoolean("debug_mode", version.debug == 1).apply()
                    android.util.Log.w("UpdateManager", "保存配置: statusOver=${version.statusOver}, debug=${version.debug}")
                }
                if (version.hasUpdate) {
                    // updateType 1 yields a ReaderState with true, 3 skips the prompt and
                    // downloads silently, and anything else yields a ReaderState with false; both
                    // prompt cases reset downloadState to Idle first.
                    when (version.updateType) {
                        1 -> {
                            downloadState.value = Idle
                            updateState.value = ReaderState(version, true)
                        }
                        3 -> {
                            updateState.value = null
                            startDownload(activity, version, true)
                        }
                        else -> {
                            downloadState.value = Idle
                            updateState.value = ReaderState(version, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
