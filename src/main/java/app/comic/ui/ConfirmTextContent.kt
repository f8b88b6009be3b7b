package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import app.theme.primaryGradientEnd

/** 确认文字 */
internal val ConfirmTextContent: @Composable RowScope.() -> Unit = { // 确认文字
    Text("知道了", fontWeight = FontWeight.SemiBold, color = primaryGradientEnd)
}
