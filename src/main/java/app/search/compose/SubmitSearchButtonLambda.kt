/*
 * Fills a button row with an add icon, a 6 dp gap and a label that offers to submit the query. The
 * query is fixed at construction, so the label changes only when a new instance is built.
 */
package app.search.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SubmitSearchButtonLambda(
    private val query: String
) {
    @Composable
    operator fun invoke(row: RowScope) {
        // The null contentDescription leaves the adjacent text as the only label for accessibility
        // services.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(6.dp))
        // An empty query leaves only the 提交找 prefix.
        Text("提交找$query")
    }
}
