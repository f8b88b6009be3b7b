/*
 * Challenge errors are reported by showing the helper's service error dialog.
 */
package com.elrovan.ad

internal fun ComicReaderAdHelper.reportChallengeError() {
    showServiceErrorDialog()
}
