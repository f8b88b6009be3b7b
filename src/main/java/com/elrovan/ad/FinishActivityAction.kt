/*
 * Closes the helper's activity when invoked as a plain callback.
 */
package com.elrovan.ad

internal class FinishActivityAction(
    private val helper: ComicReaderAdHelper,
) : () -> Unit {
    override fun invoke() {
        helper.activity.finish()
    }
}
