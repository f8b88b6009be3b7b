package app.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Runs [content] with the composer its compiled-form caller ([MineMenuEntry], [app.rank.screen.RankPagerPage], [app.ui.compose2.ButtonLabelContent]) hands on. */
@Suppress("UNCHECKED_CAST")
internal fun runWith(composer: Composer, changed: Int, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, changed)

/**
 * The 我的 tab's header: [title] over [subtitle]; while not logged in ([enabled] false) the
 * 登录 / 注册 button calls [onClick]; the settings icon calls [onAction].
 */
fun userHeaderSection(
    title: String, subtitle: String?, enabled: Boolean, highlighted: Boolean, onClick: () -> Unit, onAction: () -> Unit,
    composer: Composer, changed: Int
) = runWith(composer, changed) {
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                if (subtitle != null) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
            if (!enabled) Button(onClick = onClick) { Text("登录 / 注册") }
            IconButton(onClick = onAction) { SettingsIconLambda() }
        }
    }
}

/**
 * The account card ([AccountSectionContent]) in the order [MineMenuEntry] variant 0 passes it:
 * bound flag, account, logout-in-progress flag, change password, logout, login.
 */
fun accountSection(
    enabled: Boolean, title: String, highlighted: Boolean, onClick: () -> Unit, onAction: () -> Unit, subtitle: () -> Unit,
    composer: Composer, changed: Int
) = runWith(composer, changed) {
    Column { with(AccountSectionContent(enabled, title, onClick, highlighted, onAction, subtitle)) { invoke() } }
}
