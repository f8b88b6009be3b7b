/*
 * Shows a short retry toast, then reopens the ad dialog.
 */
package com.elrovan.ad

import android.widget.Toast

internal fun ComicReaderAdHelper.showAdPlaybackError() {
    Toast.makeText(activity, "广告播放异常，请重试", Toast.LENGTH_SHORT).show()
    showAdDialog()
}
