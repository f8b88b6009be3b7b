/*
 * Runs the comic reading screen. onCreate reads the comic, chapter and page from the intent and
 * builds every view in code. It then starts the view model, flow collection, periodic refresh,
 * delayed loading and ads. Pages and feed ads share one RecyclerView laid out by reading mode, and
 * the child under the list's centre counts as the current page. Taps, keys, seek bar and chapter
 * buttons move through scrollToPage, scrollByPages and jumpToChapter, while onPageChanged keeps
 * chapter, title and indicators in step. Progress is stored locally and reported through the view
 * model on pause, chapter jumps and at the end.
 */
package com.elrovan.ui.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.BatteryManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import ads.AdRepository
import app.download.AppPreferences
import app.download.ComicRecordStore
import app.reader.BannerAdViewCallback
import app.reader.BrightnessSeekListener
import app.reader.ChapterJumpLambda
import app.reader.ComicReaderUiState
import app.reader.FetchComicDetailLambda
import app.reader.PeriodicRefreshCoroutine
import app.reader.PollReaderCoroutine
import app.reader.ProgressSnapshot
import app.reader.ReaderClickListener
import app.reader.ReaderDelayedLoad
import app.reader.ReaderFlowCollector
import app.reader.ReaderGestureListener
import app.reader.ReaderPageSeekBarListener
import app.reader.ReaderSeekBarListener
import app.reader.ReaderToggleListener
import app.reader.ReadingMode
import app.reader.ReadingModeListener
import app.reader.ZoomGestureListener
import app.reader.loadChapterPages
import app.reader.reportProgress
import com.elrovan.ad.BannerAdHelper
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.ComicReaderAdHelper
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage
import com.elrovan.data.model.ReaderItem
import com.manlecheng.app.R
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Comic reader: a RecyclerView of pages with bars, settings, chapter drawer and progress sync. */
@AndroidEntryPoint
class ComicReaderActivity : Hilt_ComicReaderActivity() {
    lateinit var adRepository: AdRepository
    lateinit var preferenceManager: AppPreferences
    val viewModel: ComicReaderActivityViewModel by viewModels()

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: ComicPageAdapter
    lateinit var topBar: View
    lateinit var bottomBar: View
    lateinit var settingsPanel: View
    lateinit var chapterListPanel: View
    lateinit var chapterListOverlay: View
    lateinit var readerTapGuideOverlay: View
    lateinit var rvChapterList: RecyclerView
    lateinit var chapterAdapter: ChapterListAdapter
    lateinit var seekBarProgress: SeekBar
    lateinit var seekBarBrightness: SeekBar
    lateinit var preloader: app.reader.ImagePreloader
    lateinit var loadingView: View
    lateinit var errorView: View
    lateinit var errorText: TextView
    lateinit var titleView: TextView
    lateinit var favoriteButton: TextView
    lateinit var progressText: TextView
    lateinit var pageIndicator: TextView
    lateinit var autoButton: TextView
    @JvmField var snapHelper: SnapHelper? = null
    @JvmField var connectivityReceiver: BroadcastReceiver? = null
    private var adHelper: ComicReaderAdHelper? = null
    private var autoScrollJob: Job? = null
    private var batteryLevel = -1
    /**
     * Start of the current reading span; it is reset on resume and after each saved progress, so
     * readingSecs counts from the later of those.
     */
    private var readStartMs = System.currentTimeMillis()
    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector

    @JvmField var comicId = 0L
    @JvmField var currentChapterNum = 1
    @JvmField var startPage = 1
    @JvmField var initialPage = 0
    @JvmField var readMode = ReadingMode.SCROLL
    var pages: List<ComicPage> = emptyList()
    var distinctChapters: List<ComicChapter> = emptyList()
    @JvmField var nightMode = false
    @JvmField var autoBrightness = true
    @JvmField var volumeKeyPaging = false
    @JvmField var doubleTapZoomEnabled = true
    @JvmField var systemInfoVisible = false
    /**
     * Reads false once the activity is finishing, even while systemInfoVisible stays true.
     */
    val isRefreshLoopActive get() = systemInfoVisible && !isFinishing
    var periodicRefreshEnabled = true
    @JvmField var barsVisible = false
    @JvmField var chapterListShowing = false
    @JvmField var settingsShowing = false
    @JvmField var zoomScale = 1f
    @JvmField var zoomOffsetX = 0f
    @JvmField var zoomOffsetY = 0f
    @JvmField var zoomAnimating = false
    @JvmField var scrollAnimating = false
    @JvmField var autoScroll = false
    /**
     * 5000 ms matches the 5秒/页 label the settings panel starts with.
     */
    @JvmField var autoScrollIntervalMs = 5000L
    @JvmField var autoScrolled = false
    @JvmField var userScrolled = false
    @JvmField var isChapterLoading = false
    @JvmField var isSeeking = false
    @JvmField var isSyncingProgress = false
    @JvmField var prefetchRequested = false
    var lastPrefetchChapter: Int? = null
    @JvmField var keepPendingScroll = false
    /**
     * pendingScrollPage and pendingScrollDeadline form a time-limited target:
     * pendingScrollPosition returns the page only while uptimeMillis is before the deadline.
     */
    @JvmField var pendingPageIndex = -1
    @JvmField var pendingChapterId = 0L
    @JvmField var pendingScrollPage = -1
    @JvmField var pendingScrollDeadline = 0L
    /**
     * Last adapter position scrollToPage moved to; handlePendingScroll reports it as the current
     * page while suppressScrollEvents is set.
     */
    @JvmField var anchorPosition = -1
    @JvmField var anchorAfterInsert = false
    @JvmField var suppressScrollEvents = false
    @JvmField var reachedEnd = false
    @JvmField var lastChapterNum = 0
    @JvmField var lastPageNum = 0
    var progressJob: Job? = null
    /**
     * Chapter and page of the last applyProgress; null at first, so the first call never matches
     * it as unchanged.
     */
    private var lastSaved: Pair<Int, Int>? = null
    private val bannerAdHelper by lazy { BannerAdHelper(this, "comic_reader_banner") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chapter and page are clamped to at least 1, so a missing, zero or negative extra starts
        // at chapter 1, page 1.
        comicId = intent.getLongExtra("comic_id", 0L)
        currentChapterNum = intent.getIntExtra("chapter_num", 1).coerceAtLeast(1)
        startPage = intent.getIntExtra("page_num", 1).coerceAtLeast(1)
        initialPage = startPage
        val prefs = getSharedPreferences("reader_prefs", MODE_PRIVATE)
        // The stored ordinal picks the mode; an ordinal outside ReadingMode.entries falls back to
        // SCROLL.
        readMode = ReadingMode.entries.getOrElse(prefs.getInt("read_mode", 0)) { ReadingMode.SCROLL }
        preloader = app.reader.ImagePreloader(this)
        // buildViews has to run before the lines below, which use the lateinit views it fills,
        // e.g. readerTapGuideOverlay at the end of onCreate.
        buildViews()
        scaleDetector = ScaleGestureDetector(this, ZoomGestureListener(this))
        gestureDetector = GestureDetector(this, ReaderGestureListener(this))
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        lifecycleScope.launch(block = ReaderFlowCollector(this))
        // A chapter_id extra of 0 or below becomes null, so the view model receives no chapter id
        // rather than 0.
        viewModel.start(comicId, currentChapterNum, startPage, intent.getLongExtra("chapter_id", 0L).takeIf { it > 0 }, isScrollReadMode())
        viewModel.viewModelScope.launch { viewModel.FetchComicDetailLambda() }
        lifecycleScope.launch { PeriodicRefreshCoroutine(this@ComicReaderActivity).run() }
        lifecycleScope.launch(block = ReaderDelayedLoad(this))
        adHelper = ComicReaderAdHelper(this, comicId, adRepository).also { it.start() }
        // The tap guide is shown while reader_tap_guide_shown_v1 is not true in
        // reader_guide_prefs; this method only reads that flag.
        if (!getSharedPreferences("reader_guide_prefs", MODE_PRIVATE).getBoolean("reader_tap_guide_shown_v1", false)) {
            readerTapGuideOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * readStartMs is reset here so time spent away from the screen is not counted as reading.
     */
    override fun onResume() { super.onResume(); adHelper?.onResume(); readStartMs = System.currentTimeMillis() }

    /**
     * Progress is saved on every pause, so leaving the screen stores the page under the list's
     * centre.
     */
    override fun onPause() { saveProgressNow(); adHelper?.onPause(); super.onPause() }

    override fun onDestroy() {
        stopAutoScroll()
        // runCatching absorbs the exception unregisterReceiver throws for a receiver that is not
        // registered.
        connectivityReceiver?.let { runCatching { unregisterReceiver(it) } }
        connectivityReceiver = null
        // Raises the preloader's shared cancelled flag before the screen goes away.
        preloader.cancelled.set(true)
        adHelper?.destroy()
        bannerAdHelper.destroy()
        // Dropping the adapter recycles the rows and detaches it, which cancels their cover loads.
        if (::rvChapterList.isInitialized) rvChapterList.adapter = null
        super.onDestroy()
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5, plus 0.5 gives 28 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private fun label(text: String, size: Float = 14f, color: Int = Color.WHITE) = TextView(this).apply {
        this.text = text; textSize = size; setTextColor(color); gravity = Gravity.CENTER
    }

    /**
     * The action number tells ReaderClickListener which control fired; here 0 to 2 are the
     * drawer's top, bottom and current buttons, 3 and 4 the overlays, 5 back, 6 favourite, 7 to 13
     * the bottom bar, and 14 closing settings.
     */
    private fun barButton(text: String, action: Int) = label(text, 13f).apply {
        setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(8))
        setOnClickListener(ReaderClickListener(this@ComicReaderActivity, action))
    }

    private fun weighted() = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)

    /**
     * kind tells ReaderToggleListener which setting changed: 0 auto brightness, 1 volume-key
     * paging, 2 double-tap zoom, 3 time and battery.
     */
    private fun switchRow(text: String, checked: Boolean, kind: Int) = Switch(this).apply {
        this.text = text; setTextColor(Color.WHITE); isChecked = checked
        setOnCheckedChangeListener(ReaderToggleListener(this@ComicReaderActivity, kind))
    }

    /**
     * primary gives dark text on a filled #FFD36E pill; otherwise the text is white inside a 1 dp
     * outline. Any click calls onClick and ignores its result.
     */
    fun createButton(text: String, primary: Boolean, onClick: () -> Any?): TextView = label(text, 15f, if (primary) Color.parseColor("#1A1A1A") else Color.WHITE).apply {
        setTypeface(typeface, Typeface.BOLD)
        setPadding(0, dpToPx(12), 0, dpToPx(12))
        background = GradientDrawable().apply {
            // A 999 dp radius is larger than the button's height, so both ends are fully rounded.
            cornerRadius = dpToPx(999).toFloat()
            if (primary) setColor(Color.parseColor("#FFD36E")) else setStroke(dpToPx(1), Color.parseColor("#3A455E"))
        }
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setOnClickListener { onClick() }
    }

    private fun buildViews() {
        val root = FrameLayout(this).apply { setBackgroundColor(Color.parseColor("#1A1A2E")) }
        val panelBg = Color.parseColor("#E6151923")
        adapter = ComicPageAdapter()
        layoutManager = LinearLayoutManager(this)
        recyclerView = RecyclerView(this).apply {
            layoutManager = this@ComicReaderActivity.layoutManager
            adapter = this@ComicReaderActivity.adapter
            // With no item animator, inserted chapters and ad rows appear without change
            // animations.
            itemAnimator = null
            addOnScrollListener(ReaderScrollListener(this@ComicReaderActivity))
        }
        root.addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The night overlay is added right after the list, so the bars and panels added later draw
        // above it.
        root.addView(View(this).apply { id = R.id.night_overlay; setBackgroundColor(Color.parseColor("#66000000")); visibility = View.GONE },
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        loadingView = ProgressBar(this)
        root.addView(loadingView, FrameLayout.LayoutParams(dpToPx(40), dpToPx(40), Gravity.CENTER))
        errorText = label("", 15f, Color.parseColor("#D0D0DC"))
        errorView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER; visibility = View.GONE
            addView(errorText)
            // Retry reloads the chapter last set as current, in the current reading mode.
            addView(createButton("重试", true) { viewModel.reloadChapters(currentChapterNum, isScrollReadMode = isScrollReadMode()) }.apply {
                (layoutParams as LinearLayout.LayoutParams).setMargins(dpToPx(64), dpToPx(16), dpToPx(64), 0)
            })
        }
        root.addView(errorView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        root.addView(label("", 11f, Color.parseColor("#B0B0C0")).apply { id = R.id.tv_system_info; visibility = View.GONE; setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4)) },
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        pageIndicator = label("", 11f, Color.parseColor("#B0B0C0")).apply { setPadding(dpToPx(8), dpToPx(2), dpToPx(8), dpToPx(6)) }
        root.addView(pageIndicator, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        // The reader's banner (comic_reader_banner): hidden until an ad loads, gone again when it closes or fails.
        val bannerContainer = FrameLayout(this).apply { visibility = View.GONE }
        root.addView(bannerContainer, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        // Waits for the first true value from sdkReady before requesting the banner; the wait is
        // cancelled with the lifecycle scope.
        lifecycleScope.launch { CSJAdManager.sdkReady.first { it }; bannerAdHelper.loadAd(callback = BannerAdViewCallback(bannerContainer)) }

        titleView = label("", 16f).apply { maxLines = 1; gravity = Gravity.START or Gravity.CENTER_VERTICAL }
        favoriteButton = barButton("收藏", 6)
        topBar = LinearLayout(this).apply {
            setBackgroundColor(panelBg); gravity = Gravity.CENTER_VERTICAL; visibility = View.GONE
            setPadding(dpToPx(4), dpToPx(24), dpToPx(4), dpToPx(4))
            addView(barButton("返回", 5)); addView(titleView, weighted()); addView(favoriteButton)
        }
        root.addView(topBar, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP))

        seekBarProgress = SeekBar(this).apply { setOnSeekBarChangeListener(ReaderPageSeekBarListener(kotlin.jvm.internal.Ref.ObjectRef(), this@ComicReaderActivity)) }
        progressText = label("", 12f, Color.parseColor("#B0B0C0"))
        autoButton = barButton("自动", 13)
        bottomBar = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; setBackgroundColor(panelBg); visibility = View.GONE
            setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(12))
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(barButton("上一话", 10)); addView(seekBarProgress, weighted()); addView(barButton("下一话", 11))
            })
            addView(progressText)
            addView(LinearLayout(context).apply {
                addView(barButton("目录", 7), weighted())
                addView(barButton("夜间", 8).apply { id = R.id.tv_night_mode }, weighted())
                addView(barButton("设置", 9), weighted())
                addView(barButton("报错", 12), weighted())
                addView(autoButton, weighted())
            })
        }
        root.addView(bottomBar, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))

        // Brightness starts at 50 of 100 and is disabled while autoBrightness is on, which is true
        // by default.
        seekBarBrightness = SeekBar(this).apply { max = 100; progress = 50; isEnabled = !autoBrightness; setOnSeekBarChangeListener(BrightnessSeekListener(this@ComicReaderActivity)) }
        val speedText = label("5秒/页", 13f)
        settingsPanel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; setBackgroundColor(panelBg); visibility = View.GONE
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(16))
            addView(LinearLayout(context).apply { addView(label("阅读设置", 15f), weighted()); addView(barButton("关闭", 14)) })
            addView(RadioGroup(context).apply {
                orientation = RadioGroup.HORIZONTAL
                // Each radio id stands for one mode, and the check below maps them back: rb_manga
                // to MANGA, rb_single to SINGLE, any other mode to rb_scroll.
                listOf(R.id.rb_scroll to "条漫", R.id.rb_manga to "日漫", R.id.rb_single to "单页").forEach { (rid, t) ->
                    addView(RadioButton(context).apply { id = rid; text = t; setTextColor(Color.WHITE) }, RadioGroup.LayoutParams(0, WRAP_CONTENT, 1f))
                }
                // check runs before the listener is attached, so selecting the saved mode does not
                // fire ReadingModeListener.
                check(when (readMode) { ReadingMode.MANGA -> R.id.rb_manga; ReadingMode.SINGLE -> R.id.rb_single; else -> R.id.rb_scroll })
                setOnCheckedChangeListener(ReadingModeListener(this@ComicReaderActivity))
            })
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(label("亮度", 13f)); addView(seekBarBrightness, weighted()); addView(switchRow("自动", autoBrightness, 0))
            })
            addView(switchRow("音量键翻页", volumeKeyPaging, 1))
            addView(switchRow("双击缩放", doubleTapZoomEnabled, 2))
            addView(switchRow("显示时间电量", systemInfoVisible, 3))
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(label("自动翻页", 13f))
                // The speed seek bar has ten steps, 0 to 9, and starts at step 4;
                // ReaderSeekBarListener is given speedText to update.
                addView(SeekBar(context).apply { max = 9; progress = 4; setOnSeekBarChangeListener(ReaderSeekBarListener(this@ComicReaderActivity, speedText)) }, weighted())
                addView(speedText)
            })
        }
        root.addView(settingsPanel, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))

        chapterListOverlay = View(this).apply {
            setBackgroundColor(Color.parseColor("#80000000")); visibility = View.GONE
            setOnClickListener(ReaderClickListener(this@ComicReaderActivity, 3))
        }
        root.addView(chapterListOverlay, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        chapterAdapter = ChapterListAdapter(ChapterJumpLambda(0, this))
        rvChapterList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = chapterAdapter }
        chapterListPanel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.parseColor("#151923")); visibility = View.GONE
            // isClickable makes the drawer take its own taps, so they do not reach the overlay
            // beneath it, whose click sends action 3.
            setPadding(dpToPx(12), dpToPx(28), dpToPx(12), dpToPx(8)); isClickable = true
            addView(label("", 17f).apply { id = R.id.tv_chapter_comic_title; gravity = Gravity.START })
            addView(label("", 12f, Color.parseColor("#98A4BA")).apply { id = R.id.tv_chapter_count; gravity = Gravity.START })
            addView(label("", 12f, Color.parseColor("#FFD36E")).apply { id = R.id.tv_chapter_position; gravity = Gravity.START })
            addView(LinearLayout(context).apply {
                addView(barButton("顶部", 0), weighted()); addView(barButton("底部", 1), weighted()); addView(barButton("当前", 2), weighted())
            })
            addView(rvChapterList, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        }
        // The drawer is 80% of the screen width and anchored to the start edge, e.g. 864 px on a
        // 1080 px screen.
        root.addView(chapterListPanel, FrameLayout.LayoutParams((resources.displayMetrics.widthPixels * 0.8f).toInt(), MATCH_PARENT, Gravity.START))

        readerTapGuideOverlay = FrameLayout(this).apply {
            setBackgroundColor(Color.parseColor("#B3000000")); visibility = View.GONE
            addView(label("点击上方：上一页\n\n点击中间：呼出菜单\n\n点击下方：下一页\n\n（点击任意处关闭）", 16f), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener(ReaderClickListener(this@ComicReaderActivity, 4))
        }
        root.addView(readerTapGuideOverlay, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        setContentView(root)
        // This runs last, once adapter, layoutManager and recyclerView all exist.
        applyModeLayout()
    }

    /** Orientation, direction and snapping of the current mode (startup; ReadingModeListener does it on a switch). */
    private fun applyModeLayout() {
        // MANGA fills the page height, lays pages out horizontally from right to left and snaps
        // one page at a time; every other mode scrolls vertically, left to right.
        adapter.fillHeight = readMode == ReadingMode.MANGA
        layoutManager.orientation = if (readMode == ReadingMode.MANGA) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
        recyclerView.layoutDirection = if (readMode == ReadingMode.MANGA) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // A PagerSnapHelper is attached here only for MANGA; snapHelper stays null in the other
        // modes.
        if (readMode == ReadingMode.MANGA) snapHelper = androidx.recyclerview.widget.PagerSnapHelper().also { it.attachToRecyclerView(recyclerView) }
    }

    fun applyReadMode() {
        // Saves the ordinal that onCreate reads back, then clears zoom, stops auto scroll and
        // closes settings.
        getSharedPreferences("reader_prefs", MODE_PRIVATE).edit().putInt("read_mode", readMode.ordinal).apply()
        resetZoom()
        stopAutoScroll()
        hideSettingsPanel()
    }

    fun isScrollReadMode() = readMode == ReadingMode.SCROLL

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Pinch and tap gestures are detected only while no drawer, settings panel or tap guide
        // covers the pages.
        if (!chapterListShowing && !settingsShowing && readerTapGuideOverlay.visibility != View.VISIBLE) {
            scaleDetector.onTouchEvent(ev)
            gestureDetector.onTouchEvent(ev)
            // During a pinch, or while zoomed with two or more fingers, the event stops here and
            // never reaches the list.
            if (scaleDetector.isInProgress || (isZoomed() && ev.pointerCount > 1)) return true
            // While zoomed, one-finger moves are kept from the list too, so it does not scroll
            // under the zoomed view.
            if (isZoomed() && ev.actionMasked == MotionEvent.ACTION_MOVE) return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (volumeKeyPaging && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Volume down steps one page forward and volume up one page back; returning true keeps
            // the key from changing the volume.
            scrollByPages(if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 1 else -1)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Scales up to 1.01 count as not zoomed.
     */
    fun isZoomed() = zoomScale > 1.01f

    fun applyZoomTransform() {
        // The pan is limited to half the extra size: at scale 2 on a list 1080 px wide, maxX =
        // 1080 × 1 / 2 = 540, so zoomOffsetX stays within ±540.
        val maxX = recyclerView.width * (zoomScale - 1f) / 2f
        val maxY = recyclerView.height * (zoomScale - 1f) / 2f
        zoomOffsetX = zoomOffsetX.coerceIn(-maxX, maxX)
        zoomOffsetY = zoomOffsetY.coerceIn(-maxY, maxY)
        recyclerView.scaleX = zoomScale; recyclerView.scaleY = zoomScale
        recyclerView.translationX = zoomOffsetX; recyclerView.translationY = zoomOffsetY
    }

    fun resetZoom() {
        zoomScale = 1f; zoomOffsetX = 0f; zoomOffsetY = 0f
        // The fields reset at once while the view animates back; zoomAnimating stays true until
        // the 200 ms animation ends.
        zoomAnimating = true
        recyclerView.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(200)
            .withEndAction { zoomAnimating = false }.start()
    }

    private fun showBars(show: Boolean) {
        barsVisible = show
        // Showing fades each bar in from alpha 0 with no end action; hiding fades it out, then
        // runs ReaderPanelRunnable with 4 for the top bar or 5 for the bottom bar.
        listOf(topBar, bottomBar).forEach { bar ->
            if (show) { bar.visibility = View.VISIBLE; bar.alpha = 0f; bar.animate().alpha(1f).setDuration(200).withEndAction(null).start() }
            else bar.animate().alpha(0f).setDuration(200).withEndAction(app.reader.ReaderPanelRunnable(this, if (bar === topBar) 4 else 5)).start()
        }
        // The seek bar is refreshed on show so it matches the page under the list's centre.
        if (show) updateSeekBar(currentPageIndex, adapter.currentList)
    }

    /**
     * Opening the bars first closes the settings panel.
     */
    fun toggleBars() { if (barsVisible) hideTopBottomBars() else { hideSettingsPanel(); showBars(true) } }

    fun hideTopBottomBars() { if (barsVisible) showBars(false) }

    fun hideSettingsPanel() {
        if (!settingsShowing) return
        settingsShowing = false
        // settingsShowing drops at once, so a repeated call returns early while the fade is still
        // running.
        settingsPanel.animate().alpha(0f).setDuration(200).withEndAction(app.reader.ReaderPanelRunnable(this, 0)).start()
    }

    fun hideChapterList() {
        if (!chapterListShowing) return
        chapterListShowing = false
        // Slides the drawer left by its own width, off the start edge, while the overlay fades;
        // each animation runs its own ReaderPanelRunnable at the end.
        chapterListPanel.animate().translationX(-chapterListPanel.width.toFloat()).setDuration(200).withEndAction(app.reader.ReaderPanelRunnable(this, 1)).start()
        chapterListOverlay.animate().alpha(0f).setDuration(200).withEndAction(app.reader.ReaderPanelRunnable(this, 2)).start()
    }

    fun updateFavoriteUI(favorited: Boolean?) {
        if (favorited != null) favoriteButton.text = if (favorited) "已收藏" else "收藏"
    }

    fun batteryReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // The percentage is level × 100 / scale, e.g. 45 of 50 gives 90; a missing level or a
            // zero scale keeps the previous value.
            if (level >= 0 && scale > 0) batteryLevel = level * 100 / scale
            updateSystemInfo()
        }
    }

    fun updateSystemInfo() {
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // Until a battery level is known (-1), only the time is shown.
        findViewById<TextView>(R.id.tv_system_info)!!.text = if (batteryLevel >= 0) "$time  电量$batteryLevel%" else time
    }

    // --- pages and positions ---

    fun buildReaderItems(pages: List<ComicPage>): List<ReaderItem> {
        // Ads go in only when the ad manager has a feed config for this position and does not ask
        // to skip it.
        val ads = CSJAdManager.getFeedAdConfig(FEED_POSITION) != null && !CSJAdManager.shouldSkipFeedAd(FEED_POSITION)
        // The capacity is one slot per page plus one per FEED_EVERY pages.
        val items = ArrayList<ReaderItem>(pages.size + pages.size / FEED_EVERY)
        pages.forEachIndexed { i, p ->
            items.add(ReaderItem.Page(p))
            // An ad follows every 10th page but never the last: 25 pages get FeedAd(10) and
            // FeedAd(20) after indexes 9 and 19, while 20 pages get only FeedAd(10).
            if (ads && (i + 1) % FEED_EVERY == 0 && i < pages.size - 1) items.add(ReaderItem.FeedAd(i + 1))
        }
        return items
    }

    /**
     * Null for an ad row or for a position outside the list.
     */
    fun getPageAt(position: Int): ComicPage? = (adapter.currentList.getOrNull(position) as? ReaderItem.Page)?.page

    fun findPageNear(position: Int): ComicPage? {
        val list = adapter.currentList
        // Searches outward, first back and then forward at each distance, so the nearer page wins
        // and the earlier one wins a tie; null if the list holds no page.
        for (d in 1..list.size) {
            (list.getOrNull(position - d) as? ReaderItem.Page)?.let { return it.page }
            (list.getOrNull(position + d) as? ReaderItem.Page)?.let { return it.page }
        }
        return null
    }

    val currentPageIndex: Int
        get() {
            // -1 before the list is built or while it is empty.
            if (!::recyclerView.isInitialized || adapter.itemCount == 0) return -1
            // The child under the list's centre is the current page; with no child there, the
            // first visible position is used.
            val child = recyclerView.findChildViewUnder(recyclerView.width / 2f, recyclerView.height / 2f)
            val pos = child?.let { recyclerView.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
            return if (pos != RecyclerView.NO_POSITION) pos else layoutManager.findFirstVisibleItemPosition()
        }

    fun findChapterNumById(chapterId: Long): Int? = viewModel.uiState.value.chapters.firstOrNull { it.id == chapterId }?.chapterNum

    fun findAdjacentChapter(chapterNum: Int, direction: Int): Int? {
        val nums = distinctChapters.map { it.chapterNum }
        // Takes the nearest existing number, not chapterNum ± 1, so gaps are skipped: with
        // chapters 1, 2 and 5, the next after 2 is 5; null past either end.
        return if (direction > 0) nums.filter { it > chapterNum }.minOrNull() else nums.filter { it < chapterNum }.maxOrNull()
    }

    fun hasPagesForChapter(chapterNum: Int): Boolean {
        // A chapter number missing from uiState counts as having no loaded pages.
        val id = viewModel.uiState.value.chapters.firstOrNull { it.chapterNum == chapterNum }?.id ?: return false
        return pages.any { it.chapterId == id }
    }

    /** First and last adapter position of the chapter that holds the current page. */
    fun findCurrentChapterRange(items: List<ReaderItem>): Pair<Int, Int>? {
        val page = getPageAt(currentPageIndex) ?: findPageNear(currentPageIndex) ?: return null
        // Ad rows between a chapter's first and last page fall inside the range.
        val first = items.indexOfFirst { it is ReaderItem.Page && it.page.chapterId == page.chapterId }
        val last = items.indexOfLast { it is ReaderItem.Page && it.page.chapterId == page.chapterId }
        // Null when no page is found near the current position, or when that page's chapter has no
        // page in items.
        return if (first < 0) null else first to last
    }

    fun chapterPageRange(items: List<ReaderItem>): IntRange? = findCurrentChapterRange(items)?.let { it.first..it.second }

    fun getCurrentReadingPosition(): Pair<Int, Int>? {
        val page = getPageAt(currentPageIndex) ?: return null
        // Falls back to currentChapterNum when the page's chapter id is missing from uiState; null
        // when the centre row is an ad.
        return (findChapterNumById(page.chapterId) ?: currentChapterNum) to page.pageNum
    }

    fun pageIndexFor(progress: ProgressSnapshot): Int {
        val id = viewModel.uiState.value.chapters.firstOrNull { it.chapterNum == progress.chapterNum }?.id
        // With no id known for the snapshot's chapter, only pageNum is matched, so the first page
        // with that number in any loaded chapter wins; -1 when nothing matches.
        return adapter.currentList.indexOfFirst { it is ReaderItem.Page && it.page.pageNum == progress.pageNum && (id == null || it.page.chapterId == id) }
    }

    /** Moves to an adapter position; a non-manual call leaves a position that is already on screen alone. */
    fun scrollToPage(index: Int, animated: Boolean, manual: Boolean) {
        if (index < 0 || index >= adapter.itemCount) return
        // The visible range spans the first to the last visible position, including partly shown
        // rows.
        if (!manual && index in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) return
        anchorPosition = index
        if (animated) recyclerView.smoothScrollToPosition(index) else layoutManager.scrollToPositionWithOffset(index, 0)
        if (manual) userScrolled = true
    }

    fun scrollByPages(delta: Int) {
        if (readMode == ReadingMode.SCROLL) {
            // In SCROLL mode, a forward step at the bottom of the list goes to onListEnd instead
            // of scrolling.
            if (delta > 0 && !recyclerView.canScrollVertically(1)) return onListEnd()
            userScrolled = true
            // Each step moves 85% of the list height, e.g. 1445 px on a 1700 px list, so part of
            // the last view stays in sight.
            recyclerView.smoothScrollBy(0, (recyclerView.height * 0.85f).toInt() * delta)
        } else {
            // Other modes step by adapter positions, so ad rows count as steps.
            val target = currentPageIndex + delta
            if (delta > 0 && target >= adapter.itemCount) return onListEnd()
            scrollToPage(target, animated = true, manual = true)
        }
    }

    private fun onListEnd() {
        // With no later chapter, the read-end page opens only once chapters are known; otherwise
        // the next chapter is prefetched.
        if (findAdjacentChapter(currentChapterNum, 1) == null) { if (distinctChapters.isNotEmpty()) openReadEnd() }
        else viewModel.prefetchNextChapter()
    }

    fun listScrollTo(delta: Int) {
        // Auto scroll stops once SCROLL mode is at the bottom and no later chapter exists; the
        // step is still passed on.
        if (readMode == ReadingMode.SCROLL && !recyclerView.canScrollVertically(1) && findAdjacentChapter(currentChapterNum, 1) == null) stopAutoScroll()
        scrollByPages(delta)
    }

    fun startAutoScroll() {
        if (autoScroll) return
        autoScroll = true
        autoButton.text = "停止"
        // The job runs in the lifecycle scope, so it ends with the activity or through
        // stopAutoScroll.
        autoScrollJob = lifecycleScope.launch { PollReaderCoroutine(this@ComicReaderActivity) }
    }

    fun stopAutoScroll() {
        autoScroll = false
        autoScrollJob?.cancel(); autoScrollJob = null
        // The check lets this run before buildViews has created the button.
        if (::autoButton.isInitialized) autoButton.text = "自动"
    }

    fun onPageChanged(position: Int) {
        val page = getPageAt(position) ?: return
        val chapterNum = findChapterNumById(page.chapterId) ?: return
        // On a chapter change, the drawer highlight moves and reachedEnd is cleared, so the
        // read-end page can open again.
        if (chapterNum != currentChapterNum) {
            currentChapterNum = chapterNum
            chapterAdapter.setCurrentChapter(chapterNum)
            reachedEnd = false
        }
        titleView.text = viewModel.uiState.value.chapters.firstOrNull { it.chapterNum == chapterNum }?.title ?: "第${chapterNum}话"
        updatePageIndicator(position)
    }

    fun updateProgressText(pageNum: Int, total: Int) { progressText.text = "第${currentChapterNum}话  $pageNum/$total" }

    fun updatePageIndicator(position: Int) {
        val page = getPageAt(position) ?: return
        // The total counts only this chapter's pages in the loaded page list.
        updatePageIndicator(this, page.pageNum, pages.count { it.chapterId == page.chapterId })
    }

    fun updateSeekBar(position: Int, items: List<*>) {
        // The seek bar covers only the current chapter: for a chapter at positions 30 to 51, max
        // is 21 and position 40 gives progress 10; other positions are clamped into 0 to 21.
        @Suppress("UNCHECKED_CAST") val range = findCurrentChapterRange(items as List<ReaderItem>) ?: return
        seekBarProgress.max = range.second - range.first
        seekBarProgress.progress = (position - range.first).coerceIn(0, seekBarProgress.max)
    }

    fun preloadAround(position: Int) {
        val page = getPageAt(position) ?: findPageNear(position) ?: return
        // The index in pages differs from the adapter position because ad rows are interleaved in
        // the list.
        val index = pages.indexOf(page)
        if (index >= 0) preloader.preloadAround(pages, index)
    }

    /**
     * A target whose deadline has passed reads as none.
     */
    fun pendingScrollPosition(): Int? =
        pendingScrollPage.takeIf { it >= 0 && android.os.SystemClock.uptimeMillis() < pendingScrollDeadline }

    /**
     * While a pending target is live, holds the list on it; true means the scroll event is handled.
     * While a jump suppresses scroll events (ScrollToPageTask), they show the landed page (anchorPosition).
     */
    fun handlePendingScroll(): Boolean {
        if (suppressScrollEvents) { onPageChanged(anchorPosition); return true }
        // An expired or missing target is cleared here and the event is left to the caller.
        val target = pendingScrollPosition() ?: run { pendingScrollPage = -1; return false }
        return handlePendingScroll(target)
    }

    fun handlePendingScroll(target: Int): Boolean {
        val first = layoutManager.findFirstVisibleItemPosition()
        // The list is only jumped back when it drifts more than one position from the target, e.g.
        // first visible 12 with target 10; one position off is left alone.
        if (first != RecyclerView.NO_POSITION && abs(first - target) > 1) layoutManager.scrollToPositionWithOffset(target, 0)
        onPageChanged(target)
        return true
    }

    fun onSeekToStart() {
        // Loads the previous chapter only when none of its pages are in the list yet, clearing
        // anchorAfterInsert first.
        findAdjacentChapter(currentChapterNum, -1)?.takeIf { !hasPagesForChapter(it) }?.let { prev ->
            anchorAfterInsert = false
            viewModel.viewModelScope.launch { viewModel.loadChapterPages(prev) }
        }
    }

    fun onSeekToEnd() {
        if (findAdjacentChapter(currentChapterNum, 1) == null) openReadEnd() else viewModel.prefetchNextChapter()
    }

    fun goToPrevChapter() {
        val prev = findAdjacentChapter(currentChapterNum, -1) ?: return toast("已经是第一话了")
        jumpToChapter(prev)
    }

    fun goToNextChapter() {
        val next = findAdjacentChapter(currentChapterNum, 1) ?: return openReadEnd()
        jumpToChapter(next)
    }

    private fun jumpToChapter(chapterNum: Int) {
        // resetReadingState saves progress before currentChapterNum changes, so the old page is
        // stored under its own chapter.
        resetReadingState(chapterNum)
        viewModel.reloadChapters(chapterNum, isScrollReadMode = isScrollReadMode())
    }

    fun resetReadingState(chapterNum: Int) {
        saveProgressNow()
        stopAutoScroll()
        resetZoom()
        currentChapterNum = chapterNum
        // After a chapter jump, reading starts from the first page.
        initialPage = 1
        reachedEnd = false; userScrolled = false; prefetchRequested = false; lastPrefetchChapter = null
        pendingScrollPage = -1; anchorPosition = -1; anchorAfterInsert = false
        chapterAdapter.setCurrentChapter(chapterNum)
    }

    fun openReadEnd() {
        // reachedEnd lets this run once per chapter; onPageChanged clears the flag when the
        // chapter changes.
        if (reachedEnd) return
        reachedEnd = true
        saveProgressNow()
        startActivity(Intent(this, ComicReadEndActivity::class.java).putExtra("comic_id", comicId).putExtra("chapter_num", currentChapterNum))
        // The read-end's 返回详情页 (and its back arrow) only finish it: the reader must not stay under it.
        finish()
    }

    // --- progress ---

    fun computeReadingProgress(): ProgressSnapshot? {
        // Null when the centre row is an ad or when nothing is shown.
        val (chapterNum, pageNum) = getCurrentReadingPosition() ?: return null
        val now = System.currentTimeMillis()
        // Finished means the last known chapter and a page number at least that chapter's loaded
        // page count, e.g. page 24 of 24 loaded pages.
        val finished = findAdjacentChapter(chapterNum, 1) == null && distinctChapters.isNotEmpty() &&
            pageNum >= pages.count { p -> findChapterNumById(p.chapterId) == chapterNum }
        // readingSecs is whole seconds since readStartMs; adCount is always 0 from this method.
        return ProgressSnapshot(chapterNum, pageNum, (now - readStartMs) / 1000, 0L, now, finished)
    }

    /** Stores the position locally and sends it to the server when it moved or when forced. */
    fun applyProgress(progress: ProgressSnapshot, force: Boolean, finish: Boolean) {
        val position = progress.chapterNum to progress.pageNum
        // Skipped only when not forced, the position is unchanged and under 60 s were read; an
        // unchanged position after 60 s or more is saved again, which also restarts the timer.
        if (!force && position == lastSaved && progress.readingSecs < 60) return
        lastSaved = position
        lastChapterNum = progress.chapterNum; lastPageNum = progress.pageNum
        // The local record is written before the report is launched and does not wait for it.
        ComicRecordStore.saveComicProgress(comicId, progress.chapterNum, progress.pageNum, progress.updatedAtMs)
        readStartMs = System.currentTimeMillis()
        // isSyncingProgress is cleared in finally, so it drops when the report finishes or throws.
        isSyncingProgress = true
        viewModel.viewModelScope.launch {
            try {
                // finish marks the report finished even when the snapshot does not.
                viewModel.reportProgress(progress.chapterNum, progress.pageNum, progress.readingSecs, progress.adCount, progress.updatedAtMs, progress.isFinished || finish, comicId)
            } finally { isSyncingProgress = false }
        }
    }

    fun saveProgressNow() {
        // Nothing is saved without a positive comic id or before buildViews has created the
        // adapter.
        if (comicId <= 0L || !::adapter.isInitialized) return
        computeReadingProgress()?.let { applyProgress(it, false, false) }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    companion object {
        private const val FEED_POSITION = "comic_reader_feed"
        private const val FEED_EVERY = 10
        @JvmField val staticState = 0

        // Compares the raw screen point with the view's on-screen bounds, edges included; a view
        // that is not VISIBLE never contains a touch.
        @JvmStatic fun isTouchInside(e: MotionEvent, view: View): Boolean {
            if (view.visibility != View.VISIBLE) return false
            val loc = IntArray(2).also { view.getLocationOnScreen(it) }
            return e.rawX >= loc[0] && e.rawX <= loc[0] + view.width && e.rawY >= loc[1] && e.rawY <= loc[1] + view.height
        }

        @JvmStatic fun updatePageIndicator(activity: ComicReaderActivity, pageNum: Int, count: Int) {
            // The indicator is empty when the chapter has no loaded pages; progressText is updated
            // either way.
            activity.pageIndicator.text = if (count > 0) "$pageNum/$count" else ""
            activity.updateProgressText(pageNum, count)
        }
    }
}
