/*
 * Shows a short toast asking the user to retry, then reopens the ad dialog.
 */
package com.elrovan.ad

import android.widget.Toast

private fun ComicReaderAdHelper.refreshRewardAndRetry() {
    Toast.makeText(activity, "广告校验已刷新，请重试", Toast.LENGTH_SHORT).show()
    showAdDialog()
}
