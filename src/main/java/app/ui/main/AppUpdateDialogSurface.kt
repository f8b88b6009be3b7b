/*
 * Renders an app-update dialog card showing the latest version, the release notes, an optional QR
 * code, download or install progress, an error message, and the confirm and dismiss buttons.
 * AppUpdateDialogSurface stores every value and callback in its constructor, and its invoke
 * forwards them unchanged to the private composable. The three flags downloading, installing and
 * failed decide which sections appear. downloadProgress must match the flag that is set, because
 * the code casts it to that subtype. Both buttons are disabled while a download or an install is
 * running.
 */
package app.ui.main

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.errorContainer2 as errorContainer
import app.theme.inverseSurface
import app.theme.onSurfaceColor
import app.theme.onSurfaceColor as onSurfaceColor24
import app.theme.primaryGradientStart
import app.theme.surfaceVariant
import app.theme.tertiaryGradientEnd
import app.update.DownloadProgress
import app.update.DownloadProgress.Downloading
import app.update.DownloadProgress.Failed
import app.update.ReaderState

class AppUpdateDialogSurface(
    private val updateInfo: ReaderState,
    private val qrCode: Bitmap?,
    private val downloading: Boolean,
    private val installing: Boolean,
    private val downloadProgress: DownloadProgress,
    private val failed: Boolean,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * Has no state of its own and reads only the constructor values, so a new instance has to be
     * built for new values to appear on screen.
     */
    @Composable
    operator fun invoke() = AppUpdateDialogContent(
        updateInfo = updateInfo,
        qrCode = qrCode,
        downloading = downloading,
        installing = installing,
        downloadProgress = downloadProgress,
        failed = failed,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Composable
private fun AppUpdateDialogContent(
    updateInfo: ReaderState,
    qrCode: Bitmap?,
    downloading: Boolean,
    installing: Boolean,
    downloadProgress: DownloadProgress,
    failed: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Caps the card width at 328dp, and the card can shrink on narrower screens. The column inside
    // centres every child horizontally.
    Surface(
        modifier = Modifier.widthIn(max = 328.dp),
        shape = RoundedCornerShape(20.dp),
        color = tertiaryGradientEnd,
        tonalElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "发现新版本 ${updateInfo.appVersion.latestVersion}",
                color = errorContainer,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Starts with the fixed line and adds the notes only when they are non-empty after
            // trimming. Notes that are null or only whitespace leave the fixed line alone. For
            // example, "  Fix crash \n" becomes the fixed line, a blank line, then "Fix crash".
            val message =
                buildString {
                    append("本次更新已准备好，建议立即升级。\n")
                    val content = updateInfo.appVersion.updateContent?.trim().orEmpty()
                    if (content.isNotEmpty()) {
                        append("\n")
                        append(content)
                    }
                }
            Text(
                text = message,
                color = inverseSurface,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
            // The QR code shows only while idle. It stays visible after a failure but is hidden as
            // soon as a download or an install starts.
            if (qrCode != null && !downloading && !installing) {
                Spacer(modifier = Modifier.height(18.dp))
                Surface(
                    modifier = Modifier.size(156.dp),
                    shape = RoundedCornerShape(14.dp),
                    color = Color.White,
                ) {
                    QrCodeImageContent(qrCode)
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "也可以扫码下载最新版",
                    color = onSurfaceColor,
                    fontSize = 12.sp,
                )
            }
            if (downloading) {
                // The cast needs downloadProgress to be Downloading whenever downloading is true,
                // or it throws ClassCastException. The progress is read as a fraction, and toInt
                // truncates it: 0.457 shows "45%".
                val progressValue = (downloadProgress as Downloading).progress
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "正在下载 ${(progressValue * 100).toInt()}%",
                    color = inverseSurface,
                    fontSize = 13.sp,
                )
                Spacer(modifier = Modifier.height(8.dp))
                LinearProgressIndicator(
                    progress = progressValue,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp)),
                    color = primaryGradientStart,
                    trackColor = onSurfaceColor24,
                )
            }
            // This spinner is indeterminate because installing carries no progress value.
            if (installing) {
                Spacer(modifier = Modifier.height(20.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = primaryGradientStart,
                    strokeWidth = 3.dp,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "下载完成，正在拉起安装",
                    color = inverseSurface,
                    fontSize = 13.sp,
                )
            }
            // The cast needs downloadProgress to be Failed whenever failed is true. The message
            // text is shown exactly as it arrives.
            if (failed) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = (downloadProgress as Failed).message,
                    color = surfaceVariant,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // This one flag blocks both starting a second download and confirming during an
            // install. The dismiss button repeats the same check below.
            val buttonEnabled = !downloading && !installing
            Button(
                onClick = onConfirm,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                enabled = buttonEnabled,
                shape = RoundedCornerShape(12.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = primaryGradientStart,
                        disabledContainerColor = primaryGradientStart.copy(alpha = 0.4f),
                    ),
            ) {
                // The label depends on all three flags, and failed is passed as canRetry, so
                // pressing confirm after a failure calls onConfirm again.
                UpdateButtonLabel2(
                    isDownloading = downloading,
                    isInstalling = installing,
                    canRetry = failed,
                )
            }
            // For a forced update, the dialog offers no dismiss button, so onConfirm is the only
            // action left.
            if (!updateInfo.isForced) {
                Spacer(modifier = Modifier.height(8.dp))
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !downloading && !installing,
                    content = ButtonLabels.LATER_TALK,
                )
            }
        }
    }
}
