package app.mine.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The 我的 tab's account card, as [LazyAccountItemLambda] forwards it: [AccountSectionContent] with
 * no bound-account text; [isLoggedIn] is the flag its logout row reads.
 */
@Composable
fun mainFunctionSection(
    isLoggedIn: Boolean,
    isBound: Boolean,
    onChangePasswordClick: () -> Unit,
    onAccountClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    Column { with(AccountSectionContent(isBound, null, onChangePasswordClick, isLoggedIn, onLogoutClick, onLoginClick)) { invoke() } }
}
