/*
 * Renders the mine tab's invite card. A bold title and a line about the ad-free time both sides
 * receive are stacked on the left, and a button on the right calls onClick.
 */
package app.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Mine tab entry to the invite page. */
@Composable
fun promoteCard(onClick: () -> Unit) {
    // The card has only horizontal padding, so the vertical spacing between it and its neighbours
    // is left to the enclosing layout.
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the text take all the width the button leaves, keeping the button at
            // the end.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("邀请好友", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Text("好友填写你的邀请码，双方都得免广告时长", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
            // The button label is the shared InviteButtonLabel content rather than an inline
            // lambda.
            Button(onClick = onClick, content = InviteButtonLabel)
        }
    }
}
