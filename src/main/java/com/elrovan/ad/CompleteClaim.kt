package com.elrovan.ad

/**
 * Finishing a claim only closes the gate dialog; nothing is stored here.
 */
private fun ComicReaderAdHelper.completeClaim() {
    dismissGateDialog()
}
