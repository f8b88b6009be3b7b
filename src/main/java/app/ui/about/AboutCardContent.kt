/*
 * Draws the about card's two legal-document rows, the agreement and then the privacy policy,
 * separated by a thin divider. Each row's click handler is a ContextAction whose id selects which
 * document screen it starts.
 */
package app.ui.about

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.concurrent.ContextAction

@Composable
internal fun ColumnScope.AboutCardContent(context: Context) {
    Column(verticalArrangement = Arrangement.Top) {
        // ContextAction id 2 opens the agreement document.
        policyItem(
            icon = Icons.Outlined.Description,
            label = "用户协议",
            onClick = ContextAction(context, actionId = 2),
        )
        // A half-dp outline-variant line separates the two rows.
        Divider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        // Id 3 falls to ContextAction's else branch, which opens the privacy document.
        policyItem(
            icon = Icons.Outlined.PrivacyTip,
            label = "隐私政策",
            onClick = ContextAction(context, actionId = 3),
        )
    }
}
