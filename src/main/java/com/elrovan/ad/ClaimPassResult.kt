/*
 * Claims the comic's ad pass for the given challenge through the repository, returning its Result
 * unchanged.
 */
package com.elrovan.ad

internal suspend fun ComicReaderAdHelper.claimPassResult(
    activeChallengeId: String,
    errorReason: String?,
    clientVerified: Boolean,
): Result<*> {
    return adRepository.claimComicReaderAdPass(comicId, activeChallengeId, errorReason, clientVerified)
}
