/*
 * Draws a rounded strip of three equal-width tabs (register, login, forgot password) tied to a
 * shared selected-index state. Each tab is highlighted when selectedTab.intValue equals its index
 * 0, 1 or 2. A click runs a TabSelectAction, which writes that index and clears username and
 * password, but only while isLoggedIn is false. The actions are remembered with isLoggedIn as the
 * key, so they are rebuilt only when that flag changes.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip

/**
 * 账户 Tab 行
 */
class AccountTabRow(
    private val isLoggedIn: Boolean,
    private val selectedTab: MutableIntState,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
) {
    /**
     * Declared as an operator so a built instance is called like a function, AccountTabRow(...)(),
     * from inside another composable.
     */
    @Composable
    operator fun invoke() {
        // The clip comes before the background so the colour fills the rounded shape. The padding
        // comes after it, so each tab sits 3dp inside the coloured strip.
        Row(
            modifier =
                Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant,
                    ).padding(3.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // 注册 Tab
            TabItem(
                text = "注册",
                selected = selectedTab.intValue == 0,
                onClick = remember(isLoggedIn) { TabSelectAction(isLoggedIn, selectedTab, username, password, 0) },
                modifier = Modifier.weight(1f),
            )

            // 登录 Tab
            TabItem(
                text = "登录",
                selected = selectedTab.intValue == 1,
                onClick = remember(isLoggedIn) { TabSelectAction(isLoggedIn, selectedTab, username, password, 1) },
                modifier = Modifier.weight(1f),
            )

            // 忘记密码 Tab
            TabItem(
                text = "忘记密码",
                selected = selectedTab.intValue == 2,
                onClick = remember(isLoggedIn) { TabSelectAction(isLoggedIn, selectedTab, username, password, 2) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
