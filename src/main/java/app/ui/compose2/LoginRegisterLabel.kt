/*
 * Draws the login / register prompt as medium-weight text in the theme's onPrimary colour.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class LoginRegisterLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "去登录 / 注册",
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Medium,
        )
    }

    companion object {
        /**
         * This class holds no state, so one shared instance serves every call site.
         */
        val instance = LoginRegisterLabel()
    }
}
