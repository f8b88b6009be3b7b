/*
 * Draws the recommended comics as a titled, horizontally scrolling row of cards. A tap on a card
 * passes that comic's id to onComicClick, and its return value is ignored.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reader.ReadEndComicCard
import com.elrovan.data.model.Comic

/** The comic detail's "相似推荐" row; a tap hands on the comic's id. */
@Composable
fun recommendedComicsSection(comics: List<Comic>, onComicClick: (Long) -> Any?) {
    Column {
        Text("相似推荐", Modifier.padding(16.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The 16 dp side padding lines the first card up with the title's own 16 dp padding.
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keying by id keeps each card's state tied to its comic when the list changes;
            // duplicate ids in one list make the LazyRow throw.
            items(comics, key = { it.id }) { c -> ReadEndComicCard(c) { onComicClick(c.id) } }
        }
    }
}
