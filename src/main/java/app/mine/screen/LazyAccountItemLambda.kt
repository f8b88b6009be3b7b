/*
 * Wraps the account function section as a lazy-list item body, storing the login and binding flags
 * plus four click callbacks so the item content can be built later inside a LazyItemScope.
 */
package app.mine.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 将账号功能区封装为 LazyListScope 的一个 item */
class LazyAccountItemLambda(
    private val isLoggedIn: Boolean,
    private val isBound: Boolean,
    private val onChangePasswordClick: () -> Unit,
    private val onAccountClick: () -> Unit,
    private val onLogoutClick: () -> Unit,
    private val onLoginClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // All six stored values are forwarded unchanged by name to mainFunctionSection, which does
        // the actual rendering.
        mainFunctionSection(
            isLoggedIn = isLoggedIn,
            isBound = isBound,
            onChangePasswordClick = onChangePasswordClick,
            onAccountClick = onAccountClick,
            onLogoutClick = onLogoutClick,
            onLoginClick = onLoginClick
        )
    }
}
