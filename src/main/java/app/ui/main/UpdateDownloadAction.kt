/*
 * Starts an update download through UpdateManager and does nothing when no activity is present.
 * Kind 0 reads the state as a RejectionInfo and downloads from its update URL. Any other kind
 * reads the state as a ReaderState and downloads its app version.
 */
package app.ui.main

import android.app.Activity
import androidx.compose.runtime.State
import app.signing.RejectionInfo
import app.update.DownloadProgress.Failed
import app.update.ReaderState
import app.update.UpdateManager
import com.elrovan.data.model.AppVersion

internal class UpdateDownloadAction(
    private val activity: Activity?,
    private val state: State<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val act = activity ?: return
                val mgr = UpdateManager
                val rejectionInfo = state.value as RejectionInfo
                val url = rejectionInfo.updateUrl
                // An empty URL puts a Failed progress with a fixed message into the download state
                // instead of starting a download.
                if (url.isEmpty()) {
                    mgr.downloadState.value = Failed("下载地址为空")
                } else {
                    val appVersion = AppVersion(true, 1, "最新版本", null, url)
                    mgr.startDownload(act, appVersion, false)
                }
            }
            else -> {
                val act = activity ?: return
                val mgr = UpdateManager
                val readerState = state.value as ReaderState
                val appVersion = readerState.appVersion
                mgr.startDownload(act, appVersion, false)
            }
        }
    }
}
