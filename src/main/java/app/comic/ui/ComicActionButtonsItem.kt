/*
 * Lays out the comic detail action area: a full-width read button, a row of two equal-width
 * outlined buttons and an optional centered text button. The read button's handler comes from
 * ResumeReadAction and is kept with remember, so it is rebuilt only when the last-read flag,
 * comic, content, id or uiState reference changes. Both outlined buttons get handler objects
 * wrapping viewModel. The first one reads uiState.value during composition, so its tint follows
 * isFavorited on each recomposition.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrovan.data.model.Comic
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlin.jvm.functions.Function3

@Composable
fun ComicActionButtonsItem(
    comic: Comic,
    content: Function3<*, *, *, *>,
    comicId: Long,
    uiState: State<ComicDetailUiState>,
    onSecondaryClick: (() -> Unit)?,
    viewModel: ComicDetailViewModel,
) {
    // A null lastRead means no progress is recorded, and this one flag drives both the read
    // handler and the button label.
    val hasLastRead = comic.lastRead != null
    val primary = MaterialTheme.colorScheme.primary
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Button(
            onClick = remember(hasLastRead, comic, content, comicId, uiState) {
                ResumeReadAction(hasLastRead, comic, content, comicId, uiState)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primary),
            content = { ReadButtonContent(hasLastRead) },
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Tinted primary while isFavorited is true and onSurfaceVariant otherwise, using theme
            // colors read once above.
            OutlinedButton(
                onClick = DetailLoadAction(viewModel, comicId, 0),
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = if (uiState.value.isFavorited) primary else onSurfaceVariant,
                ),
                content = { FavoriteToggleContent(uiState) },
            )
            // Uses the same 1f weight as its neighbour, so the row splits its width evenly between
            // them.
            OutlinedButton(
                onClick = ComicDetailAction(viewModel, 0),
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = primary),
                content = DetailButtonLambdas.bottomBarLambda,
            )
        }
        // Without a handler, no text button is composed at all.
        onSecondaryClick?.let {
            TextButton(
                onClick = it,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = DetailButtonLambdas.headerLambda,
            )
        }
    }
}
