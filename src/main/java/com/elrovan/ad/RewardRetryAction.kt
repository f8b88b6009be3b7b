/*
 * Retry callback that calls the helper's showRewardAd each time it is invoked.
 */
package com.elrovan.ad

internal class RewardRetryAction(
    private val helper: ComicReaderAdHelper,
) : () -> Unit {
    override fun invoke() {
        helper.showRewardAd()
    }
}
