/*
 * Syncs server state only by showing the ad dialog through showAdDialog.
 */
package com.elrovan.ad

internal fun ComicReaderAdHelper.syncServerStateDialog() =
        showAdDialog()
