/*
 * Polls DownloadManager every 300 ms for one download id and mirrors its status into
 * UpdateManager.downloadState until the download ends. Success sets Installing and runs
 * InstallApkAction on the main thread with the URI that DownloadManager returns for the file. A
 * failed status or a missing row ends with Failed. While running, progress is reported as the
 * fraction of bytes downloaded.
 */
package app.update

import android.app.Activity
import android.app.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.update.DownloadProgress.Downloading
import app.update.DownloadProgress.Failed
import app.update.DownloadProgress.Installing
import java.io.File

class DownloadProgressPoller(
    private val downloadId: Long,
    private val downloadManager: DownloadManager,
    private val activity: Activity,
    private val apkFile: File
) {
    suspend fun run() {
        var isFinished = false
        while (!isFinished) {
            val query = DownloadManager.Query().setFilterById(downloadId)
            // A null cursor leaves isFinished false, so the loop simply tries again after the
            // delay.
            downloadManager.query(query)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Statuses with no branch here, such as pending or paused, keep the loop
                    // polling with the last published state.
                    when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            UpdateManager.downloadState.value = Installing
                            val uri = downloadManager.getUriForDownloadedFile(downloadId)
                            withContext(Dispatchers.Main) {
                                InstallApkAction(activity, apkFile, uri).run()
                            }
                            isFinished = true
                        }
                        DownloadManager.STATUS_FAILED -> {
                            UpdateManager.downloadState.value = Failed("下载失败")
                            isFinished = true
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            // Progress is only updated when the total size is positive, which
                            // avoids dividing by zero; 5 000 of 20 000 bytes gives 0.25.
                            val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            if (total > 0) {
                                val loaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                UpdateManager.downloadState.value = Downloading(loaded.toFloat() / total)
                            }
                        }
                    }
                } else {
                    // No row for the id means DownloadManager no longer has this download, so
                    // polling stops as failed.
                    UpdateManager.downloadState.value = Failed("下载失败")
                    isFinished = true
                }
            }
            if (!isFinished) {
                delay(300)
            }
        }
    }
}
