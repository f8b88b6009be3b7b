/*
 * Two SeekBar listeners drive the reader activity: one turns slider progress into an auto-scroll
 * interval, and the other jumps through the current chapter's pages. The page listener shares a
 * Ref holder that it fills when touch starts and clears when touch ends.
 */
package app.reader

import android.widget.SeekBar
import android.widget.TextView
import com.elrovan.ui.reader.ComicReaderActivity
import kotlin.jvm.internal.Ref

class ReaderSeekBarListener(
    private val activity: ComicReaderActivity,
    private val speedValue: TextView
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, p: Int, fromUser: Boolean) {
        // Progress 0 maps to 1 second, so progress 4 gives 5000 ms per page.
        val s = p + 1; activity.autoScrollIntervalMs = s * 1000L
        speedValue.text = "${s}秒/页"
        // Restarting makes a running auto-scroll use the new interval at once; when auto-scroll is
        // off, the value is only stored.
        if (activity.autoScroll) { activity.stopAutoScroll(); activity.startAutoScroll() }
    }
    override fun onStartTrackingTouch(bar: SeekBar?) {}
    override fun onStopTrackingTouch(bar: SeekBar?) {}
}

// Seeks within the page range of the current chapter, captured when tracking starts.
class ReaderPageSeekBarListener(
    private val chapterRange: Ref.ObjectRef<IntRange?>,
    private val activity: ComicReaderActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, p: Int, fromUser: Boolean) {
        if (fromUser) {
            val range = chapterRange.element
            if (range != null) {
                val first = range.first
                // Progress is relative to the chapter: with range 40..59 and progress 5, the list
                // scrolls to position 45 and the page count is 20.
                val position = p + first
                if (position < activity.adapter.currentList.size) {
                    activity.recyclerView.scrollToPosition(position)
                    val page = activity.getPageAt(position)
                    if (page != null) {
                        val count = range.last - first + 1
                        ComicReaderActivity.updatePageIndicator(activity, page.pageNum, count)
                    }
                }
            }
        }
    }
    override fun onStartTrackingTouch(bar: SeekBar?) {
        chapterRange.element = activity.chapterPageRange(activity.adapter.currentList)
        activity.isSeeking = true
    }
    override fun onStopTrackingTouch(bar: SeekBar?) {
        if (bar == null) return
        activity.isSeeking = false
        chapterRange.element = null
        // Releasing the thumb at either end of the bar calls the end or start handler; a max of 0
        // triggers neither.
        if (bar.max > 0 && bar.progress >= bar.max) {
            activity.onSeekToEnd()
            return
        }
        if (bar.max > 0 && bar.progress <= 0) {
            activity.onSeekToStart()
        }
    }
}
