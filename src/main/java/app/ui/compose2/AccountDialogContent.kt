/*
 * Renders a dialog body that shows a fixed Chinese message naming the given account, then a
 * right-aligned row with a dismiss button and a primary-coloured confirm button. Both buttons take
 * isLoading as their enabled flag, so neither onDismiss nor onConfirm can be triggered while it is
 * true.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AccountDialogContent(
    accountName: String,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The message says the device was bound to accountName before, that continuing to register
        // creates a new account, and that logging in directly recovers the old follow and reading
        // records.
        Text(
            text = "当前设备之前绑定过账号 $accountName。继续注册会创建新账号；如果要找回原来的追更和阅读记录，请选择直接登录。",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            lineHeight = 18.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Arrangement.End pushes both buttons to the right edge, with dismiss first, confirm last
        // and an 8dp gap between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onDismiss, enabled = !isLoading) { ButtonSingletons.dismissLabel() }
            Spacer(modifier = Modifier.width(8.dp))
            Button(
                onClick = onConfirm,
                enabled = !isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) { ButtonSingletons.confirmLabel() }
        }
    }
}
