/*
 * Composable that draws the title text of the read-end screen in a semi-bold weight.
 */
package app.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * 阅读结束页标题
 */
object ReadEndTitleLambda {

    @Composable
    fun invoke() {
        Text(
            text = "阅读结束",
            fontWeight = FontWeight.SemiBold
        )
    }
}
