/*
 * Builds an about section for a given title. Its composable lambda draws a bold heading and a
 * longer descriptive paragraph, and puts the constructor's title into both texts.
 */
package app.ui.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class AboutTitleLambda(
    private val title: String,
) {

    /**
     * Each instance creates its own lambda, which captures title, so showing a different name
     * needs a new AboutTitleLambda.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "关于" + title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The body puts title in front of fixed text whose two newlines split it into
            // paragraphs. A lineHeight of 22.sp spaces the wrapped lines.
            Text(
                text = title + " 是一款专注于漫画内容的阅读平台，为您提供丰富的漫画作品，涵盖热血、恋爱、都市、奇幻等多种类型。\n\n我们致力于为用户打造流畅、清晰的漫画阅读体验，让您随时随地阅读喜欢的作品。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
        }
    }
}
