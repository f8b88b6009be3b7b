/*
 * Returns a composable lambda that draws the bold log-out label in the theme's onBackground color.
 */
package app.mine.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

fun LogoutTextLambda(): @Composable () -> Unit {
  return {
    Text(text = "退出登录",
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold)
  }
}
