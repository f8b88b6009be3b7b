/*
 * Provides a remembered QR code bitmap helper and a full-size placeholder whose title depends on
 * signature state. RejectionPlaceholder collects the challenge and soft-issue flows from
 * SignatureState, picks a title string from them and hands that title, along with the challenge's
 * update URL, to RejectionPlaceholderContent inside a box filled with the theme colour.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.runtime.collectAsState
import com.google.zxing.EncodeHintType

/** Memoizes the QR code bitmap for [content]; null when encoding fails. */
@androidx.compose.runtime.Composable
fun rememberQrCodeBitmap(content: String, size: Int = 200): android.graphics.Bitmap? {
    // Keyed on content only, so a later call with the same content but a different size returns
    // the cached bitmap.
    return androidx.compose.runtime.remember(content) {
        try {
            val hints = mapOf(
                EncodeHintType.MARGIN to 1
            )
            val bitMatrix = com.google.zxing.MultiFormatWriter().encode(
                content, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints
            )
            val pixels = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.RGB_565)
            // Copies the bit matrix one pixel at a time, with set bits drawn black and clear bits
            // white; RGB_565 is enough to hold both colours.
            for (x in 0 until size) {
                for (y in 0 until size) {
                    pixels.setPixel(x, y, if (bitMatrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                }
            }
            pixels
        } catch (_: Exception) { null }
    }
}

@androidx.compose.runtime.Composable
fun RejectionPlaceholder(modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    val challenge = app.signing.SignatureState.challengeFlow.collectAsState(initial = null).value
    val softIssue = app.signing.SignatureState.softIssueFlow.collectAsState(initial = null).value

    // Without a challenge the URL falls back to an empty string.
    val officialWebsiteUrl = challenge?.updateUrl ?: ""

    // The first matching condition wins: isUsable is checked before the challenge, then the soft
    // issue, and any remaining case gets the fallback title.
    val title = when {
        app.signing.SignatureState.isUsable() -> "\u8bf7\u66f4\u65b0\u6700\u65b0\u7248\u672c"
        challenge != null -> "\u8bbe\u5907\u4e0d\u517c\u5bb9\n\u8bf7\u5b89\u88c5\u5b98\u65b9\u7248\u672c"
        softIssue != null -> "\u7b7e\u540d\u6a21\u5757\u5f02\u5e38\n\u8bf7\u91cd\u542f\u5e94\u7528\u540e\u91cd\u8bd5"
        else -> "\u5185\u5bb9\u6682\u4e0d\u53ef\u7528"
    }

    androidx.compose.foundation.layout.BoxWithConstraints(
        modifier = modifier.then(
            androidx.compose.ui.Modifier.background(app.theme.tertiaryGradientStart)
        )
    ) {
        with(RejectionPlaceholderContent(title, officialWebsiteUrl)) { invoke() }
    }

}
