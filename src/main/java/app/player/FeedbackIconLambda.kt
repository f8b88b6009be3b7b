package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 反馈图标
 */
val FeedbackIconLambda: @Composable () -> Unit = {
    Icon(Icons.Outlined.Feedback, "反馈", Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.6f))
}
