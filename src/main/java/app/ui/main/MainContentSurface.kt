/*
 * Shows a forced-logout dialog on a rounded, padded surface that holds the content from
 * ForcedLogoutDialogContent. The same MutableState that decides whether the dialog shows is passed
 * down to that content, along with the activity and scope. Setting it to false from there removes
 * the dialog on the next recomposition.
 */
package app.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
private fun MainContentSurface(activity: MainActivity, scope: CoroutineScope, state: MutableState<Boolean>) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        modifier = Modifier.padding(24.dp)
    ) { ForcedLogoutDialogContent(activity, scope, state) }
}

/** While [state] holds, shows [MainContentSurface] as a dialog that only its button closes. */
@Composable
internal fun ForcedLogoutDialog(activity: MainActivity, scope: CoroutineScope, state: MutableState<Boolean>) {
    if (state.value) {
        // Back presses and outside taps are both disabled, and the dismiss request does nothing,
        // so the dialog only goes away when the state turns false.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) { MainContentSurface(activity, scope, state) }
    }
}
