package app.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.inverseSurface
import app.theme.primaryGradientStart
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the forced-logout dialog: the account signed in on another device. 确认 closes it,
 * clears the session and starts this device's guest session again (ComposeActionLambda type 0).
 */
@Composable
internal fun ForcedLogoutDialogContent(activity: MainActivity, scope: CoroutineScope, state: MutableState<Boolean>) {
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("下线通知", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        Text("账号已在其他设备登录，本机已退出登录。", color = inverseSurface, fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Button(
            onClick = { ComposeActionLambda(state, activity, scope)() },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryGradientStart),
            content = ButtonLabels.CONFIRM,
        )
    }
}
