/*
 * Holds the search screen's loading placeholder and its top-ten row in one object. The row draws
 * nothing when it is neither loading nor holding items. While loading it draws its title over two
 * skeleton cards. Otherwise it draws one scrolling row of up to ten dramas followed by up to ten
 * comics, each drawn by top10Card.
 */
package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

object SearchComponents {
    /** Grey placeholder cards, two per row, while results load. */
    @Composable
    fun searchResultSkeleton() {
        // Two placeholders share the width through equal weights, with a 12 dp gap.
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(2) {
                // An aspect ratio of 0.72 (width over height) makes each placeholder taller than
                // it is wide, like a cover.
                Box(Modifier.weight(1f).aspectRatio(0.72f)
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)))
            }
        }
    }

    /** Title over a row of the first ten dramas and comics, ranked; skeleton cards while loading. */
    @Composable
    fun horizontalTop10Row(title: String, dramas: List<Drama>, comics: List<Comic>, isLoading: Boolean, darkTheme: Boolean,
                           onDramaClick: (Drama) -> Unit, onComicClick: (Comic) -> Unit) {
        // The early return drops the title too, so a loaded but empty row takes no space.
        if (!isLoading && dramas.isEmpty() && comics.isEmpty()) return
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = if (darkTheme) Color.White else MaterialTheme.colorScheme.onSurface)
            // While isLoading, the skeleton replaces the row even when lists from an earlier load
            // are present.
            if (isLoading) searchResultSkeleton()
            else LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Drama and comic ranks each restart at 1, so with both lists filled the row shows
                // ranks 1 to 10 twice, dramas first.
                itemsIndexed(dramas.take(10)) { i, d -> top10Card(i + 1, d.title, d.cover, false, d.id) { onDramaClick(d) } }
                itemsIndexed(comics.take(10)) { i, c -> top10Card(i + 1, c.title, c.cover, true, c.id) { onComicClick(c) } }
            }
        }
    }
}
