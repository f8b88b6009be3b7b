/*
 * Builds the read-end screen's composables from one class. Kind 0 loads the state and shows the
 * screen, kind 1 wraps kind 0 in the dark theme, and any other kind shows an empty-message tag.
 */
package app.reader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.message.ui.MessageEmptyTag
import app.theme.ElroVanTheme
import com.elrovan.ui.reader.ComicReadEndActivity

// Several composable bodies share this class; kind selects which one runs.
class ReadEndComposables private constructor(
    private val kind: Int,
    private val comicId: Long,
    private val historyId: Int,
    private val payload: Any
) {
    constructor(comicId: Long, historyId: Int, activity: ComicReadEndActivity, kind: Int) :
        this(kind, comicId, historyId, activity)

    /**
     * Always selects kind 2, storing unreadCount in comicId (later read as a colour's bit pattern)
     * and tag in payload.
     */
    constructor(tag: String, unreadCount: Long, changed: Int) : this(2, unreadCount, changed, tag)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val activity = payload as ComicReadEndActivity
                // Remembered so the state that ReadEndStateUpdater writes survives recomposition;
                // it starts from ComicReadEndUiState(true, null, emptyList()).
                val state = remember { mutableStateOf(ComicReadEndUiState(true, null, emptyList())) }
                // Keyed on comicId, so the updater restarts only when the comic changes.
                LaunchedEffect(comicId, block = ReadEndStateUpdater(activity, comicId, state))
                ComicReadEndScreen(state.value, historyId, { activity.finish() })
            }
            1 -> ElroVanTheme(darkTheme = true) {
                // Recreates this class with kind 0 and invokes it inside the dark theme.
                ReadEndComposables(comicId, historyId, payload as ComicReadEndActivity, 0)()
            }
            else -> MessageEmptyTag(payload as String, androidx.compose.ui.graphics.Color(comicId.toULong()))
        }
    }
}
