/*
 * Maps a rewarded-task ad error code or close event to the settlement action that follows.
 */
package com.elrovan.ad

internal fun taskRewardErrorAction(errorCode: Int): TaskRewardErrorAction {
    return when (errorCode) {
        // Error code -2 still waits for settlement; every other code fails.
        -2 -> TaskRewardErrorAction.WAIT_FOR_SETTLEMENT
        else -> TaskRewardErrorAction.FAIL
    }
}

internal fun taskRewardCloseAction(
    isIgnored: Boolean,
    isRewarded: Boolean,
    hasSettlement: Boolean = false,
    isPendingReward: Boolean = false
): TaskRewardCloseAction {
    return when {
        // Pending or ignored wins over reward state; ignored=true with rewarded=true gives IGNORE.
        isPendingReward || isIgnored -> TaskRewardCloseAction.IGNORE
        // Only unrewarded and unsettled closes count as incomplete.
        !isRewarded && !hasSettlement -> TaskRewardCloseAction.INCOMPLETE
        else -> TaskRewardCloseAction.WAIT_FOR_SETTLEMENT
    }
}
