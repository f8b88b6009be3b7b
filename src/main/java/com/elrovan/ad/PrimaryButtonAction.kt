/*
 * Callback for the gate's primary button that dismisses the gate dialog first when
 * dismissOnPrimary is set, then runs onPrimary.
 */
package com.elrovan.ad

internal class PrimaryButtonAction(
    private val helper: ComicReaderAdHelper,
    private val dismissOnPrimary: Boolean,
    private val onPrimary: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (dismissOnPrimary) helper.dismissGateDialog()
        onPrimary()
    }
}
