/*
 * Holds a single shared composable lambda that draws a padded column: a bold heading, a spacer,
 * then four title and description rows built by featureItem. It runs inside the caller's
 * ColumnScope and keeps no state.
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

internal object AboutFeaturesLambda {

    /**
     * Created once with the object, so every caller gets the same lambda instance. The strings are
     * fixed, so the output changes only with the current MaterialTheme colours.
     */
    val instance: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "功能特点",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(12.dp))

            featureItem("海量漫画", "丰富的漫画资源，持续更新")
            featureItem("流畅阅读", "竖向阅读体验，章节连续衔接")
            featureItem("书架同步", "收藏喜欢的漫画，登录后跨设备同步")
            featureItem("阅读历史", "记录阅读进度，随时续看")
        }
    }
}
