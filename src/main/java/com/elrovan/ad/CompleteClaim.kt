/*
 * Finishes a claim by dismissing the gate dialog, nothing more.
 */
package com.elrovan.ad

internal fun ComicReaderAdHelper.completeClaim() {
    dismissGateDialog()
}
