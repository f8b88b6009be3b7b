package app.update

import com.elrovan.data.model.AppVersion

/** An update offered by app/check-update; [isForced] for updateType 1, when the dialog can't be dismissed. */
class ReaderState(val appVersion: AppVersion, val isForced: Boolean)

/** Progress of the APK download and install shown by the update and rejection dialogs. */
sealed class DownloadProgress {
    object Idle : DownloadProgress()
    data class Downloading(val progress: Float) : DownloadProgress()
    object Installing : DownloadProgress()
    data class Failed(val message: String) : DownloadProgress()
}
