/*
 * Function object whose behaviour depends on kind. Kinds 0 and 1 open the comic reader for a comic
 * id at its saved chapter and page, once a feature flag allows it. Any other kind treats its
 * argument as a DisposableEffectScope and keeps the screen on until that scope is disposed. The
 * untyped invoke sends numeric arguments on to invoke(Long).
 */
package app.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import com.elrovan.ui.reader.ComicReaderActivity
import app.download.ComicRecordStore
import app.model.FeatureFlags

class ComicReaderLauncher(
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * For kinds 0 and 1, arg must be a Number, which is converted to Long. Any other kind needs a
     * DisposableEffectScope, and its branch returns the result of onDispose.
     */
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                invoke((arg as Number).toLong())
            }

            1 -> {
                invoke((arg as Number).toLong())
            }

            else -> {
                val scope = arg as DisposableEffectScope
                // If the context is not an Activity, no flag is set and the dispose step does
                // nothing.
                val activity = context as? Activity
                // Keep the screen on until the effect is disposed.
                activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                scope.onDispose {
                    activity?.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

    fun invoke(comicId: Long) {
        when (kind) {
            0 -> {
                // The reader opens at the progress stored for this comic.
                val (chapterNum, pageNum) = ComicRecordStore.getComicProgress(comicId)
                val intent =
                    Intent(context, ComicReaderActivity::class.java).apply {
                        putExtra("comic_id", comicId)
                        putExtra("chapter_num", chapterNum)
                        putExtra("page_num", pageNum)
                    }
                // Nothing above puts "is_offline" on the intent, so this reads the default false
                // and the online flag check runs.
                val isOffline = intent.getBooleanExtra("is_offline", false)
                val isEnabled = if (isOffline) FeatureFlags.isEnabledOffline("comic_following") else FeatureFlags.isEnabledOnline("comic_following")
                // When the flag is off, a toast is shown and no activity starts.
                if (!isEnabled) {
                    Toast.makeText(context, FeatureFlags.disabledMessage(), Toast.LENGTH_SHORT).show()
                } else {
                    context.startActivity(intent)
                }
            }

            else -> {
                // Every kind except 0 ends up here, kind 1 included, and it is gated by
                // "comic_bookshelf_route" instead of "comic_following".
                val (chapterNum, pageNum) = ComicRecordStore.getComicProgress(comicId)
                val intent =
                    Intent(context, ComicReaderActivity::class.java).apply {
                        putExtra("comic_id", comicId)
                        putExtra("chapter_num", chapterNum)
                        putExtra("page_num", pageNum)
                    }
                val isOffline = intent.getBooleanExtra("is_offline", false)
                val isEnabled = if (isOffline) FeatureFlags.isEnabledOffline("comic_bookshelf_route") else FeatureFlags.isEnabledOnline("comic_bookshelf_route")
                if (!isEnabled) {
                    Toast.makeText(context, FeatureFlags.disabledMessage(), Toast.LENGTH_SHORT).show()
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
