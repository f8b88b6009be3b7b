/*
 * Starts the timer prompt only by calling createChallengeAndPrompt.
 */
package com.elrovan.ad

internal suspend fun ComicReaderAdHelper.startTimerPrompt() {
    createChallengeAndPrompt()
}
