package com.elrovan.ad

/**
 * Any challenge error is shown as a generic service error dialog.
 */
private fun ComicReaderAdHelper.reportChallengeError() {
    showServiceErrorDialog()
}
