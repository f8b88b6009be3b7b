/*
 * Draws the invite-record section heading for a lazy list item, with the newCount of the shared
 * PromoteUiState shown in the title.
 */
package promote

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class InviteRecordHeader(
    val recordCountState: State<PromoteUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = "邀请记录 (${recordCountState.value.newCount}人)",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
