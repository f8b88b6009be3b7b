/*
 * Renders the account card's rows as a Compose column extension, choosing the row set from the
 * stored binding flag. When bound, it shows the bound account, a change-password row and a logout
 * row separated by dividers. Otherwise it shows a single login/register entry. All data and click
 * handlers come in through the constructor, so the caller owns state and actions.
 */
package app.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.compose2.ConditionalCallback

/** 账号区卡片内容：已绑定时显示绑定账号、修改密码与退出登录，否则显示登录/注册入口 */
class AccountSectionContent(
    private val isBound: Boolean,
    private val boundAccount: String?,
    private val onChangePasswordClick: () -> Unit,
    private val isLoggedIn: Boolean,
    private val onLogoutClick: () -> Unit,
    private val onLoginClick: () -> Unit
) {
    /**
     * Declared as a ColumnScope extension operator, so it can only be invoked from inside an
     * existing column's content lambda.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(Modifier, verticalArrangement = Arrangement.Top) {
            // isBound alone picks the branch; isLoggedIn only affects the logout row's title and
            // click wrapper.
            if (isBound) {
                // The bound-account row has an empty click handler; its subtitle falls back to the
                // fixed "bound" text when boundAccount is null.
                functionItem(
                    icon = Icons.Outlined.VerifiedUser,
                    iconTint = Color(0xFF66BB6A),
                    title = "已绑定账号",
                    subtitle = boundAccount ?: "已绑定",
                    onClick = { }
                )
                functionDivider()
                functionItem(
                    icon = Icons.Outlined.Lock,
                    iconTint = Color(0xFF42A5F5),
                    title = "修改密码",
                    subtitle = "使用旧密码修改当前账号密码",
                    onClick = onChangePasswordClick
                )
                functionDivider()
                // Both the title and the click handler of this row depend on isLoggedIn, the title
                // choosing between two fixed labels and the handler being wrapped in
                // ConditionalCallback with that flag.
                functionItem(
                    icon = Icons.Outlined.Logout,
                    iconTint = Color(0xFFEF5350),
                    title = if (isLoggedIn) "退出中..." else "退出登录",
                    subtitle = "退出后本机回到游客状态",
                    onClick = ConditionalCallback(isLoggedIn, onLogoutClick)
                )
            } else {
                // Unbound users see only this row, so no change-password or logout action is
                // reachable from this branch.
                functionItem(
                    icon = Icons.Outlined.PersonAdd,
                    iconTint = Color(0xFF42A5F5),
                    title = "登录 / 注册",
                    subtitle = "登录或注册账号，跨设备同步书架",
                    onClick = onLoginClick
                )
            }
        }
    }
}
