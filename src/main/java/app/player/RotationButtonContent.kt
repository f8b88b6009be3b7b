/*
 * Fills a row button with a 16 dp white rotation icon, a 4 dp gap and a white 14 sp text label.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ScreenRotation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 旋转按钮内容
 */
@Composable
fun RowScope.RotationButtonContent() {
    // The icon has no content description, so the text beside it is the only label available to
    // accessibility services.
    Icon(
        imageVector = Icons.Outlined.ScreenRotation,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.White
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = "横屏",
        color = Color.White,
        fontSize = 14.sp
    )
}
