/*
 * Shows a short toast saying the ad is still being confirmed.
 */
package com.elrovan.ad

import android.widget.Toast

internal suspend fun ComicReaderAdHelper.showClaimPassPendingToast() {
    Toast.makeText(activity, "广告确认中，请稍后重试", Toast.LENGTH_SHORT).show()
}
