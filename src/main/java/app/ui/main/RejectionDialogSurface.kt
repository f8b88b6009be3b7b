/*
 * Draws a blocking dialog card in one of two modes chosen by isVerificationFailed: a
 * failed-verification mode with a QR code, download progress, an install spinner and update and
 * dismiss buttons, and an incompatible-device mode with only a dismiss button. The caller holds
 * all state; this composable only reads the flags and progress and reports clicks through onUpdate
 * and onDismiss. The flags must match progress: isDownloading needs a Downloading value and
 * isFailed a Failed value, because both are cast before use.
 */
package app.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import app.signing.RejectionInfo
import app.ui.compose2.rememberQrCodeBitmap
import app.update.DownloadProgress
import app.theme.errorContainer2 as errorContainer
import app.theme.inverseSurface
import app.theme.onSurfaceColor
import app.theme.primaryGradientStart
import app.theme.scrim
import app.theme.surfaceVariant
import app.theme.tertiaryGradientEnd

/**
 * The title, message, QR block and buttons branch on isVerificationFailed. The download, install
 * and failure sections are separate ifs, so several can show at once if more than one flag is
 * true.
 */
@Composable
internal fun RejectionDialogSurface(
    isVerificationFailed: Boolean,
    isDownloading: Boolean,
    isInstalling: Boolean,
    qrSource: RejectionInfo,
    progress: DownloadProgress,
    isFailed: Boolean,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Caps the card at 320dp wide so the dialog does not stretch across wide screens.
    Surface(
        modifier = Modifier.widthIn(max = 320.dp),
        shape = RoundedCornerShape(20.dp),
        color = tertiaryGradientEnd,
        tonalElevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if (isVerificationFailed) "请安装官方版本" else "设备不兼容",
                color = errorContainer,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = if (isVerificationFailed) {
                    "当前安装包无法通过校验\n请下载官方版本后继续使用"
                } else {
                    "当前设备暂不支持使用本应用\n请更换手机后再次尝试或联系管理员"
                },
                color = inverseSurface,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

            // The QR code shows only while idle in failed-verification mode. Once a download or
            // install starts, the progress sections take its place.
            if (isVerificationFailed && !isDownloading && !isInstalling) {
                Spacer(Modifier.height(20.dp))
                // The bitmap is built from updateUrl with size argument 300. If it comes back
                // null, the image is skipped but the caption below still shows.
                val qrBitmap = rememberQrCodeBitmap(qrSource.updateUrl, 300)
                if (qrBitmap != null) {
                    Surface(
                        modifier = Modifier.size(160.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = Color.White
                    ) {
                        QrCodeImageComposable(qrBitmap)
                    }
                }
                Spacer(Modifier.height(6.dp))
                Text(text = "扫码下载最新版", color = scrim, fontSize = 12.sp)
            }

            if (isDownloading) {
                Spacer(Modifier.height(20.dp))
                // This cast throws if isDownloading is true while progress holds anything other
                // than Downloading.
                val dlProgress = progress as DownloadProgress.Downloading
                val p = dlProgress.progress
                // p is a fraction for LinearProgressIndicator. For example, 0.456 becomes 45.6,
                // which toInt truncates to 45%.
                Text(text = "正在下载 ${(p * 100).toInt()}%", color = inverseSurface, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                LinearProgressIndicator(
                    progress = p,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp)),
                    color = primaryGradientStart,
                    trackColor = onSurfaceColor
                )
            }

            if (isInstalling) {
                Spacer(Modifier.height(20.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = primaryGradientStart,
                    strokeWidth = 3.dp
                )
                Spacer(Modifier.height(8.dp))
                Text(text = "正在安装...", color = inverseSurface, fontSize = 13.sp)
            }

            // The failure message can show in either mode. It needs progress to be Failed, or the
            // cast throws.
            if (isFailed) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = (progress as DownloadProgress.Failed).message,
                    color = surfaceVariant,
                    fontSize = 13.sp
                )
            }

            Spacer(Modifier.height(24.dp))

            if (isVerificationFailed) {
                Button(
                    onClick = onUpdate,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    enabled = !isDownloading && !isInstalling,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryGradientStart,
                        disabledContainerColor = primaryGradientStart.copy(alpha = 0.4f)
                    )
                ) {
                    Text(
                        text = when {
                            isDownloading -> "下载中..."
                            isInstalling -> "安装中..."
                            isFailed -> "重新下载"
                            else -> "立即更新"
                        },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Spacer(Modifier.height(8.dp))
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "暂不更新", fontSize = 14.sp)
                }
            } else {
                // On an incompatible device there is no update path; the only action is to
                // dismiss.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = onSurfaceColor
                    )
                ) {
                    Text(text = "无法继续使用", fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}
