/*
 * Shows an ad-confirming label on the gate's primary button, passing false.
 */
package com.elrovan.ad

internal fun ComicReaderAdHelper.markAdConfirming() {
    updateGatePrimaryButton("广告确认中...", false)
}
