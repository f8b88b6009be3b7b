/*
 * Shows a full-area prompt for pages that need an account: a bold title and a muted message,
 * centered, above a button that runs the caller's action.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Placeholder for pages that need an account: title, explanation and a login button. */
@Composable
fun accountRequiredState(title: String, modifier: Modifier = Modifier, message: String, onPrimaryAction: () -> Unit) {
    // spacedBy with CenterVertically keeps 12 dp between items and centers the whole group in the
    // available height.
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        // The button label is fixed, whatever title or message is passed.
        Button(onClick = onPrimaryAction) { Text("登录 / 注册") }
    }
}
