/*
 * Draws the given QR bitmap as an image that fills its space inside 8 dp of padding, with a fixed
 * Chinese content description for accessibility services.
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
internal fun QrCodeImageContent(qrBitmap: Bitmap) {
    Image(
        bitmap = qrBitmap.asImageBitmap(),
        contentDescription = "更新二维码",
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    )
}
