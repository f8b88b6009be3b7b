/*
 * Renders a home column as just a section header titled with the column's name.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.compose2.AppComponents
import com.elrovan.data.model.HomeColumn

@Composable
private fun LazyItemScope.ColumnItemContent(
    column: HomeColumn,
) {
    AppComponents.sectionHeader(title = column.name)
}
