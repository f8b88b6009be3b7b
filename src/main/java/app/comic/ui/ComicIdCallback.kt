/*
 * Wraps a callback so that invoking it passes the comic's id; every id branch, 0 to 4 and else,
 * makes the same call.
 */
package app.comic.ui

import com.elrovan.data.model.Comic

class ComicIdCallback(private val getId: (Long) -> Unit, private val comic: Comic, private val id: Int) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> getId(comic.id)
            1 -> getId(comic.id)
            2 -> getId(comic.id)
            3 -> getId(comic.id)
            4 -> getId(comic.id)
            else -> getId(comic.id)
        }
    }
}
