/*
 * Opens a comic reader or player screen from three numeric arguments, with the branch picked by a
 * fixed kind given at construction. Callers that hold it as a Function3 go through invoke, which
 * handles kind 2 itself and converts the numbers for navigate on every other kind. Reader launches
 * and the fallback player launch first check a feature flag, and show a toast with the flag error
 * message instead of starting the activity when it is off.
 */
package app.ui.main

class NavigationAction(private val context: android.content.Context, private val kind: Int) :
    Function3<Number, Number, Number, Unit> {
    /**
     * Kinds 0 and 4 open the default player with a trailing 0, kind 1 uses createPlayerIntent with
     * false, kind 3 opens the reader, and any other kind, including 2 when called directly, checks
     * drama_history_play first.
     */
    fun navigate(comicId: Long, chapterNum: Int, pageNum: Int) {
        when (kind) {
            0 -> {
                val intent = app.navigation.NavigationHelper.createPlayerIntentDefault(context, comicId, chapterNum, pageNum, 0)
                context.startActivity(intent)
            }
            1 -> {
                val intent = app.navigation.NavigationHelper.createPlayerIntent(context, comicId, chapterNum, pageNum, false)
                context.startActivity(intent)
            }
            3 -> {
                val intent = android.content.Intent(context, com.elrovan.ui.reader.ComicReaderActivity::class.java).apply {
                    putExtra("comic_id", comicId)
                    putExtra("chapter_num", chapterNum)
                    putExtra("page_num", pageNum)
                }
                // This intent never sets is_offline, so this reads false and the online check for
                // comic_detail applies.
                val isOffline = intent.getBooleanExtra("is_offline", false)
                val isEnabled =
                    if (isOffline) app.model.FeatureFlags.isOfflineFeatureEnabled("comic_detail") else app.model.FeatureFlags.isFeatureEnabled("comic_detail")
                if (!isEnabled) {
                    android.widget.Toast.makeText(
                        context,
                        app.model.FeatureFlags.getErrorMessage(),
                        android.widget.Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    context.startActivity(intent)
                }
            }
            4 -> {
                val intent = app.navigation.NavigationHelper.createPlayerIntentDefault(context, comicId, chapterNum, pageNum, 0)
                context.startActivity(intent)
            }
            else -> {
                if (!app.model.FeatureFlags.isFeatureEnabled("drama_history_play")) {
                    android.widget.Toast.makeText(
                        context,
                        app.model.FeatureFlags.getErrorMessage(),
                        android.widget.Toast.LENGTH_SHORT,
                    ).show()
                    // Returns before building the intent, so nothing launches when the flag is
                    // off.
                    return
                }
                val intent = app.navigation.NavigationHelper.createPlayerIntentDefault(context, comicId, chapterNum, pageNum, 0)
                context.startActivity(intent)
            }
        }
    }

    override fun invoke(p1: Number, p2: Number, p3: Number) {
        when (kind) {
            // Kind 2 gets (comic id, chapter id, chapter number) and opens the downloaded chapter offline.
            2 -> {
                val intent = android.content.Intent(context, com.elrovan.ui.reader.ComicReaderActivity::class.java).apply {
                    putExtra("comic_id", p1.toLong())
                    putExtra("chapter_id", p2.toLong())
                    putExtra("chapter_num", p3.toInt())
                    // Offline reads start at page 1, whatever the caller passes.
                    putExtra("page_num", 1)
                    putExtra("is_offline", true)
                }
                // is_offline was just set to true, so the offline check on comic_downloads always
                // runs.
                val isOffline = intent.getBooleanExtra("is_offline", false)
                val isEnabled =
                    if (isOffline) app.model.FeatureFlags.isOfflineFeatureEnabled("comic_downloads") else app.model.FeatureFlags.isFeatureEnabled("comic_downloads")
                if (!isEnabled) {
                    android.widget.Toast.makeText(
                        context,
                        app.model.FeatureFlags.getErrorMessage(),
                        android.widget.Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    context.startActivity(intent)
                }
            }
            else -> navigate(p1.toLong(), p2.toInt(), p3.toInt())
        }
    }
}
