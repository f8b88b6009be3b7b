/*
 * Builds the mine screen's list content as a LazyListScope lambda that adds seven items in a fixed
 * top-to-bottom order, handing each item the callbacks and state it needs. The function only
 * assembles the lambda; the items compose when a lazy list runs it.
 */
package app.mine.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.comic.ui.ComposeSlotLambda
import app.elrovan.detail.ComposeLambda
import com.elrovan.ui.screens.mine.MineViewModel

/**
 * Reordering the item calls in the body reorders the rows; dialogState and flags are passed
 * through untouched to their sections.
 */
fun MineLazyColumnBuilder(
    onSettingsClick: () -> Unit,
    uiState: State<MineUiState>,
    viewModel: MineViewModel,
    isLoggedIn: Boolean,
    isBound: Boolean,
    onEditProfile: () -> Unit,
    onAvatarClick: () -> Unit,
    onMemberClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAboutClick: () -> Unit,
    onLogoutClick: () -> Unit,
    dialogState: MutableState<Boolean>,
    flags: Int,
    onChangePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onBindClick: () -> Unit,
    onUnbindClick: () -> Unit
): LazyListScope.() -> Unit = {
    item { ComposeSlotLambda(onSettingsClick, uiState, viewModel) }
    item { CacheEntryProvider(isLoggedIn, isBound, onEditProfile, onAvatarClick) }
    item { ComposeLambda(onMemberClick, 4) }
    item { AdEventListener(isBound, isLoggedIn, onFeedbackClick, onHelpClick, onAboutClick, onLogoutClick) }
    item { ComposeSlotLambda(uiState, viewModel, dialogState) }
    item { otherFunctionSection(flags, onChangePasswordClick, onDeleteAccountClick, onBindClick, onUnbindClick) }
    item {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Reads uiState.value inside the item, so a change to appVersion recomposes this
            // footer; the shown text is the version string prefixed by the label.
            Text(
                text = "版本 ${uiState.value.appVersion}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
    }
}
