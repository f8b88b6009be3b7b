/*
 * Returns true for any comic whose id differs from the given comic id, whatever its comic type.
 */
package app.reader

import com.elrovan.data.model.Comic

class ComicIdMismatchFilter(
    private val comicId: Long,
    private val comicType: Int,
) : ((Comic) -> Boolean) {
    override fun invoke(comic: Comic): Boolean {
        return when (comicType) {
            0 -> comic.id != comicId
            else -> comic.id != comicId
        }
    }
}
