/*
 * Shows a comic's chapters as rows of a cover thumbnail and a title, and colours the chapter given
 * to setCurrentChapter. Rows are built in code. Each bind first shows the placeholder, then, for a
 * non-blank cover URL, starts a coroutine on the adapter's main-thread scope. That job is kept on
 * the view holder, so recycling the row cancels its load and detaching from the RecyclerView
 * cancels every load. The adapter owns an OkHttp client with 15 s connect and 30 s read timeouts,
 * and fetchChapterThumbnail hands the adapter itself to ChapterThumbnailFetcher.
 */
package com.elrovan.ui.reader

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.reader.ChapterClickListener
import com.elrovan.data.model.ComicChapter
import com.manlecheng.app.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/** Rows of the reader's chapter drawer: cover thumbnail and title, the current chapter highlighted. */
class ChapterListAdapter(@JvmField val onChapterClick: (ComicChapter) -> Unit) :
    ListAdapter<ComicChapter, ChapterListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ComicChapter>() {
        /**
         * A row keeps its identity only when both id and chapterNum match; any other difference
         * found by == in areContentsTheSame counts as a content change and rebinds the row.
         */
        override fun areItemsTheSame(a: ComicChapter, b: ComicChapter) = a.id == b.id && a.chapterNum == b.chapterNum
        override fun areContentsTheSame(a: ComicChapter, b: ComicChapter) = a == b
    }) {
    @JvmField val httpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    // SupervisorJob keeps one failed cover load from cancelling the other loads in the same scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // -1 stands for no chapter set yet, so at first no row gets the highlight colour unless a
    // chapter is numbered -1.
    private var currentChapter = -1

    class ViewHolder(val row: LinearLayout, val cover: ImageView, val title: TextView) : RecyclerView.ViewHolder(row) {
        var job: Job? = null
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.job?.cancel()
        holder.job = null
        super.onViewRecycled(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun setCurrentChapter(chapterNum: Int) {
        // The same number returns early; otherwise every row is rebound, because both the old and
        // the new highlighted rows must change colour.
        if (chapterNum == currentChapter) return
        currentChapter = chapterNum
        notifyDataSetChanged()
    }

    fun fetchChapterThumbnail(url: String): Bitmap? = ChapterThumbnailFetcher.fetch(url, this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val d = parent.resources.displayMetrics.density
        val cover = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val title = TextView(parent.context).apply { textSize = 14f; maxLines = 2; setPadding((10 * d).toInt(), 0, 0, 0) }
        val row = LinearLayout(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(cover, LinearLayout.LayoutParams((64 * d).toInt(), (40 * d).toInt()))
            addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return ViewHolder(row, cover, title)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chapter = getItem(position)
        // A null or blank title falls back to the chapter number, e.g. chapterNum 12 shows 第12话.
        holder.title.text = chapter.title?.takeIf { it.isNotBlank() } ?: "第${chapter.chapterNum}话"
        holder.title.setTextColor(if (chapter.chapterNum == currentChapter) Color.parseColor("#FFD36E") else Color.WHITE)
        holder.row.setOnClickListener(ChapterClickListener(this, chapter))
        val url = chapter.cover
        holder.cover.setTag(R.id.iv_chapter_cover, url)
        holder.cover.setImageResource(R.drawable.placeholder_comic)
        // The job of the row's previous binding is cancelled first, so an older image cannot
        // replace the placeholder of the reused view.
        holder.job?.cancel()
        // Only a non-blank URL starts a load; otherwise the holder keeps the placeholder and its
        // job stays null.
        holder.job = if (!url.isNullOrBlank()) scope.launch { loadChapterCover(holder.cover, url, url, this@ChapterListAdapter) } else null
    }
}
