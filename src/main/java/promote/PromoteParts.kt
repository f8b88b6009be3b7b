/*
 * Building blocks of the invite page: the invite-code card, a rule row, a share option button, a
 * share-sheet helper and two fixed button labels. The card only lays things out and forwards
 * clicks; copying, sharing and claiming are done by the callbacks its caller passes in.
 */
package promote

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** My invite code with share, copy and (while the device has no inviter yet) claim actions. */
@Composable
fun InviteCodeCard(code: String, inviteCount: Int, claimable: Boolean, onShare: () -> Unit, onClaim: () -> Unit, onCopy: () -> Any) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("我的邀请码", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty code shows "--". The weight lets the code take the remaining width,
                // which keeps the copy button at the right.
                Text(code.ifEmpty { "--" }, Modifier.weight(1f), fontSize = 26.sp, fontWeight = FontWeight.Bold)
                // Wrapped in a lambda because onCopy returns a value that onClick cannot take;
                // that value is discarded.
                OutlinedButton(onClick = { onCopy() }) { Text("复制") }
            }
            Text("已邀请 $inviteCount 人", fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = onShare, Modifier.weight(1f)) { Text("分享给好友") }
                // Without the claim button, the weighted share button fills the whole row.
                if (claimable) OutlinedButton(onClick = onClaim, Modifier.weight(1f)) { Text("填写邀请码") }
            }
        }
    }
}

@Composable
fun RuleItem(title: String, desc: String) {
    // The title takes the free width, and the value sits at the right in the primary color.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(title, Modifier.weight(1f), fontSize = 14.sp)
        Text(desc, color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
    }
}

@Composable
internal fun ShareOptionButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

object ShareHelper {
    /** Hands the link to the system share sheet, where WeChat and QQ pick it up. */
    fun shareToWechat(context: Context, title: String, url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, "$title $url")
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context.
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object ShareDialogButtons {
    /**
     * A fixed share label held in an object, so one lambda instance is reused.
     */
    val shareLambda: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("分享") }
}

object InviteDialogSingletons {
    /**
     * The same pattern for the claim label.
     */
    val claimButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("领取") }
}
