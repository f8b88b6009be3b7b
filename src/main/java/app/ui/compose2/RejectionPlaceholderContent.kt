/*
 * Fills a size-constrained box with a centred notice, plus a download QR code when there is room.
 * The BoxWithConstraintsScope receiver supplies maxWidth and maxHeight. These decide between a
 * large layout and a compact, text-only one.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.inverseSurface

/**
 * 拒绝状态占位内容
 */
class RejectionPlaceholderContent(
    private val text: String,
    private val qrCodeUrl: String,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Both sides must be over 150dp. A 200dp × 120dp box counts as small, so it gets 10sp text
        // and no QR code.
        val isLargeOrMedium = maxWidth > 150.dp && maxHeight > 150.dp

        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The notice is always shown. Only its font size depends on the available space.
            Text(
                text = text,
                color = inverseSurface,
                fontSize = if (isLargeOrMedium) 14.sp else 10.sp,
                textAlign = TextAlign.Center,
            )

            if (isLargeOrMedium) {
                // An empty qrCodeUrl skips the whole block: both spacers, the image and the
                // caption.
                qrCodeUrl.takeIf { it.isNotEmpty() }?.let { imageUrl ->
                    Spacer(Modifier.height(12.dp))
                    // rememberQrCodeBitmap may return null. When it does, only the image is
                    // skipped, and the spacers and caption still appear.
                    val qrCodeBitmap = rememberQrCodeBitmap(imageUrl)
                    qrCodeBitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "下载二维码",
                            modifier = Modifier.size(120.dp),
                        )
                    }
                    // This spacer and the caption below stay inside the non-empty-URL branch, so
                    // they show even without a bitmap.
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = "扫码下载最新版",
                        color = inverseSurface,
                        fontSize = 10.sp,
                    )
                }
            }
        }
    }
}
