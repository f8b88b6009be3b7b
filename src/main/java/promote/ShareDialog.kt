/*
 * Shows two share options stacked 12 dp apart: one passes the title and URL to
 * ShareHelper.shareToWechat with the given context, and the other passes only the URL to the
 * caller's onCopyLink.
 */
package promote

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ShareDialog(
    shareTitle: String,
    shareUrl: String,
    context: Context,
    onCopyLink: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ShareOptionButton(
            text = "分享到微信/QQ",
            onClick = {
                ShareHelper.shareToWechat(context, shareTitle, shareUrl)
            }
        )
        ShareOptionButton(
            text = "复制链接",
            onClick = { onCopyLink(shareUrl) }
        )
    }
}
