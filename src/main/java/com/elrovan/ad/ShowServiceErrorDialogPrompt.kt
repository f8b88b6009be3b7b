/*
 * Shows the service-error prompt only by calling createChallengeAndPrompt.
 */
package com.elrovan.ad

internal suspend fun ComicReaderAdHelper.showServiceErrorDialogPrompt() {
    createChallengeAndPrompt()
}
