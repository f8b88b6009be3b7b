/*
 * Composable that shows a QR code bitmap as a Compose Image, with a fixed content description for
 * accessibility.
 */
package app.ui.main

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

@Composable
fun QrCodeImageComposable(qrBitmap: Bitmap) {
    // asImageBitmap wraps the Android Bitmap for Compose. Because fillMaxSize comes before
    // padding, the 8 dp inset sits inside the filled area.
    Image(
        bitmap = qrBitmap.asImageBitmap(),
        contentDescription = "下载二维码",
        modifier = Modifier.fillMaxSize().padding(8.dp)
    )
}
