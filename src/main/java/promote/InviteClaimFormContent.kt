/*
 * Renders an invite-code entry form: a hint line above a single-line text field tied two-way to
 * the caller's codeState. Each keystroke writes straight into that shared state, so the caller
 * reads the current code from it, while claimed only decides whether the field can still be
 * edited.
 */
package promote

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class InviteClaimFormContent(
    val codeState: MutableState<String>,
    val claimed: Boolean
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("仅当前设备首次补填有效。若该设备已经认领过邀请关系，将不能重复填写。", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp, lineHeight = 18.sp)
            // When claimed is true the field is disabled, so any code already in codeState stays
            // visible but cannot be changed.
            OutlinedTextField(
                value = codeState.value,
                onValueChange = { codeState.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !claimed,
                label = { Text("邀请码") },
                singleLine = true,
            )
        }
    }
}
