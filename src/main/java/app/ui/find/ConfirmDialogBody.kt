/*
 * Renders a confirmation dialog body as two texts spaced 10 dp apart. The first joins the query
 * title and detail into one medium-weight line. The second is a fixed Chinese note that asks the
 * user to check the name and add details such as author or alias.
 */
package app.ui.find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ConfirmDialogBody(queryTitle: String, queryDetail: String) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "你要找的$queryTitle：$queryDetail",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        // The muted onSurfaceVariant color and a 20 sp line height set this long note apart from
        // the query line.
        Text(
            text = "为了让你能更快看到这部作品，请再次确认名称是否准确。建议在补充描述里填写作者、别名、主角名或看到的平台等信息，工作人员会按你提交的内容优先查找，信息越准确越容易加快处理。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}
