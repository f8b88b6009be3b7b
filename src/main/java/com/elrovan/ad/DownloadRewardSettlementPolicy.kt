/*
 * Maps how a reward ad was closed to an action: ignore once the reward is claimed, wait while
 * watched or settling, otherwise incomplete.
 */
package com.elrovan.ad

fun downloadRewardCloseAction(
    rewardClaimed: Boolean,
    watched: Boolean,
    settling: Boolean = false
): DownloadRewardCloseAction = when {
    rewardClaimed -> DownloadRewardCloseAction.IGNORE
    watched || settling -> DownloadRewardCloseAction.WAIT_FOR_SETTLEMENT
    else -> DownloadRewardCloseAction.INCOMPLETE
}
