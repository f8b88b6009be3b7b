/*
 * Opening the ad prompt simply delegates to the helper's showAdDialog.
 */
package com.elrovan.ad

internal fun ComicReaderAdHelper.promptAdDialog() {
    showAdDialog()
}
