/*
 * Shows a muted note that logging out returns this device to guest status.
 */
package app.mine.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun LogoutHintLambda() {
  Text(text = "退出后，本机将回到游客状态，书架和账号权益需要重新登录后使用。",
      color = MaterialTheme.colorScheme.onSurfaceVariant)
}
