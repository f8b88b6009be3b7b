/*
 * Predicate that keeps each comic whose id differs from excludedId. A null excludedId keeps every
 * comic.
 */
package app.comic.ui

import com.elrovan.data.model.Comic

class ComicIdFilter(private val mode: Int, private val excludedId: Long?) : (Comic) -> Boolean {
    override fun invoke(p1: Comic): Boolean {
        return p1.id != excludedId && p1.id != excludedId
    }

}
