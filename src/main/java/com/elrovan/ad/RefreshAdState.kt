/*
 * Fetches this comic's reader ad state from the repository, returning its Result.
 */
package com.elrovan.ad

internal suspend fun ComicReaderAdHelper.refreshAdState(): Result<*> {
    return adRepository.getComicReaderAdState(comicId)
}
