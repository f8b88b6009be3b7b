/*
 * Handles clicks for the comic reader, with one instance per control and an action code fixed at
 * construction that picks what the click does. Codes 0 to 13 cover chapter-list scrolling and
 * opening, tap-guide dismissal, leaving the reader, favorite toggling, night mode, the settings
 * panel, chapter navigation, a feedback dialog and auto scroll. Any other code hides the settings
 * panel. Every branch reads or changes state held on the activity or in the view model's current
 * uiState snapshot, so a click always acts on whatever that state holds at that moment.
 */
package app.reader

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elrovan.ad.InterstitialAdManager
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.reader.ComicReaderActivity
import com.manlecheng.app.R
import kotlinx.coroutines.launch

internal class ReaderClickListener(
    private val activity: ComicReaderActivity,
    private val action: Int,
) : android.view.View.OnClickListener {

    /**
     * The clicked view is ignored, because the behaviour depends only on the action given to the
     * constructor.
     */
    override fun onClick(v: android.view.View) {
        when (action) {
            0 -> {
                activity.rvChapterList.scrollToPosition(0)
            }
            // The count check stops an empty list from scrolling to position -1.
            1 -> {
                val count = activity.chapterAdapter.itemCount
                if (count > 0) {
                    activity.rvChapterList.scrollToPosition(count - 1)
                }
            }
            // A linear search finds the first chapter whose chapterNum matches the current one. If
            // there is none, or the layout manager is not a LinearLayoutManager, nothing scrolls.
            // scrollToPositionWithOffset with offset 0 pins the item to the top, where
            // scrollToPosition only makes it visible.
            2 -> {
                val targetChapterNum = activity.currentChapterNum
                val chapters = activity.viewModel.uiState.value.chapters
                var index = -1
                for (i in chapters.indices) {
                    if (chapters[i].chapterNum == targetChapterNum) { index = i; break }
                }
                if (index >= 0) {
                    val lm = activity.rvChapterList.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
                    lm?.scrollToPositionWithOffset(index, 0)
                }
            }
            3 -> {
                activity.hideChapterList()
            }
            4 -> {
                val guide = activity.readerTapGuideOverlay
                // This runs only while the guide is visible. The shown flag is written before the
                // fade starts, and cancel() stops any running animation so the 160 ms fade starts
                // from the current alpha before ReaderPanelRunnable runs at its end.
                if (guide.getVisibility() == android.view.View.VISIBLE) {
                    activity.getSharedPreferences("reader_guide_prefs", Context.MODE_PRIVATE)
                        .edit().putBoolean("reader_tap_guide_shown_v1", true).apply()
                    guide.animate().cancel()
                    guide.animate().alpha(0f).setDuration(160)
                        .withEndAction(ReaderPanelRunnable(activity, 3)).start()
                }
            }
            5 -> {
                // Progress is saved, then the ad manager is told to skip, and only after that does
                // the activity finish.
                activity.saveProgressNow()
                InterstitialAdManager.skipNextEligibleShow()
                activity.finish()
            }
            6 -> {
                // toggleFavorite runs in viewModelScope, so it is tied to the view model's
                // lifetime rather than to this click.
                activity.viewModel.viewModelScope.launch {
                    activity.viewModel.toggleFavorite(onChanged = ChapterJumpLambda(1, activity))
                }
            }
            7 -> {
                activity.hideTopBottomBars()
                activity.chapterListShowing = true
                val overlay = activity.chapterListOverlay
                overlay.setVisibility(android.view.View.VISIBLE)
                val panel = activity.chapterListPanel
                panel.setVisibility(android.view.View.VISIBLE)
                // The panel is moved left by its own width and then slides to 0 over 200 ms while
                // the overlay fades in. If the panel has not been laid out yet, its width is 0 and
                // it appears without sliding.
                panel.setTranslationX(-panel.getWidth().toFloat())
                panel.animate().translationX(0f).setDuration(200).start()
                overlay.setAlpha(0f)
                overlay.animate().alpha(1f).setDuration(200).start()

                // Update chapter list panel info
                val state = activity.viewModel.uiState.value
                // An empty comic title falls back to the generic "漫画" label.
                activity.findViewById<android.widget.TextView>(R.id.tv_chapter_comic_title)!!.setText(if (state.comicTitle.length > 0) state.comicTitle else "漫画")
                activity.findViewById<android.widget.TextView>(R.id.tv_chapter_count)!!.setText("共" + state.totalChapters + "话")
                val progress = activity.getCurrentReadingPosition()
                val posTv = activity.findViewById<android.widget.TextView>(R.id.tv_chapter_position)!!
                var posText: String
                // When a reading position exists, its first value is the chapter number and its
                // second is the page. The page total counts the entries in activity.pages that
                // share the chapterId of the page at currentPageIndex. For example, with
                // chapterIds [5, 5, 5, 6] and the current page in chapter 5, the text ends in
                // "/3页". With no current page the total stays 0.
                if (progress != null) {
                    val curPage = activity.getPageAt(activity.currentPageIndex)
                    var totalPagesInChapter = 0
                    if (curPage != null && activity.pages.isNotEmpty()) {
                        for (pp in activity.pages) {
                            if (pp.chapterId == curPage.chapterId) totalPagesInChapter++
                        }
                    }
                    val curChapterName = run {
                        val curChapNum = progress.first
                        var curChapInfo: ComicChapter? = null
                        for (ch in activity.viewModel.uiState.value.chapters) {
                            if (ch.chapterNum == curChapNum) { curChapInfo = ch; break }
                        }
                        // A chapter missing from the list is shown as "第N话", built from its
                        // number.
                        curChapInfo?.title ?: "第${curChapNum}话"
                    }
                    posText = "当前: " + curChapterName + " " + progress.second + "/" + totalPagesInChapter + "页"
                } else {
                    // Without a reading position only the chapter is shown, taken from
                    // currentChapterNum, and there is no page part.
                    val curChapterName = run {
                        var info: ComicChapter? = null
                        for (ch in activity.viewModel.uiState.value.chapters) {
                            if (ch.chapterNum == activity.currentChapterNum) { info = ch; break }
                        }
                        info?.title ?: "第${activity.currentChapterNum}话"
                    }
                    posText = "当前: " + curChapterName
                }
                posTv.setText(posText)

                val chapters = state.chapters
                // An empty chapter list leaves the adapter's previous contents and current-chapter
                // mark unchanged.
                if (chapters.isNotEmpty()) {
                    activity.chapterAdapter.submitList(chapters)
                    activity.chapterAdapter.setCurrentChapter(activity.currentChapterNum)
                }
            }
            8 -> {
                // In night mode the window brightness is forced to 0.1. Leaving it sets -1, which
                // is WindowManager's value for no override, so the system brightness applies
                // again. The seek bar is moved to 10 or 50 to match.
                activity.nightMode = !activity.nightMode
                val overlay = activity.findViewById<android.view.View>(R.id.night_overlay)!!
                val modeTv = activity.findViewById<android.widget.TextView>(R.id.tv_night_mode)!!

                if (activity.nightMode) {
                    overlay.setVisibility(android.view.View.VISIBLE)
                    val lp = activity.getWindow().getAttributes()
                    lp.screenBrightness = 0.1f
                    activity.getWindow().setAttributes(lp)
                    modeTv.setText("日间")
                    activity.seekBarBrightness.setProgress(10)
                } else {
                    overlay.setVisibility(android.view.View.GONE)
                    val lp = activity.getWindow().getAttributes()
                    lp.screenBrightness = -1f
                    activity.getWindow().setAttributes(lp)
                    modeTv.setText("夜间")
                    activity.seekBarBrightness.setProgress(50)
                }
            }
            9 -> {
                activity.hideTopBottomBars()
                activity.settingsShowing = true

                val sp = activity.settingsPanel
                sp.setVisibility(android.view.View.VISIBLE)
                // The settings panel starts fully transparent and fades in over 200 ms.
                sp.setAlpha(0f)
                sp.animate().alpha(1f).setDuration(200).start()
            }
            10 -> {
                activity.goToPrevChapter()
            }
            11 -> {
                activity.goToNextChapter()
            }
            12 -> {
                activity.hideTopBottomBars()
                // These two arrays are parallel by index: the chip at index i submits
                // feedbackIssueTypes[i]. "加载失败" and "图片空白" both map to 4.
                val feedbackIssueTypeNames = arrayOf("图片缺失", "图片空白", "顺序错乱", "内容错误", "加载失败", "其他")
                val feedbackIssueTypes = intArrayOf(3, 4, 2, 1, 4, 7)

                // 当前选中的问题类型索引
                val selectedTypeRef = kotlin.jvm.internal.Ref.IntRef()

                // 从 activity 的当前阅读位置信息获取反馈上下文
                val readingPos = activity.getCurrentReadingPosition()
                // Without a reading position the feedback falls back to currentChapterNum and page
                // 1.
                val chapterNum = if (readingPos != null) readingPos.first else activity.currentChapterNum
                val pageNum = if (readingPos != null) readingPos.second else 1

                // 从 viewModel 的当前状态获取章节信息
                val state = activity.viewModel.uiState.value
                var foundChapter: ComicChapter? = null
                for (ch in state.chapters) {
                    if (ch.chapterNum == chapterNum) { foundChapter = ch; break }
                }
                // The chapter id comes from the matching chapter, otherwise from the chapterId of
                // the current page, otherwise it is 0L.
                val chapterId = if (foundChapter != null) foundChapter.id else {
                    val curPage = activity.getPageAt(activity.currentPageIndex)
                    curPage?.chapterId ?: 0L
                }
                // A blank or whitespace-only title is treated as missing.
                val chapterTitle = foundChapter?.title?.trim()?.takeIf { it.isNotEmpty() } ?: "第${chapterNum}话"

                // 构建反馈弹窗布局
                val dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_feedback, null)

                // 创建 Dialog
                val dialog: android.app.Dialog
                val container: android.widget.FrameLayout

                dialog = android.app.Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)

                container = android.widget.FrameLayout(activity)
                // The container fills the window with black at 50 % alpha (#80) as a scrim. The
                // dialog view is centred with 32 dp margins at start and end, so a density of 3
                // gives 96 px.
                container.setBackgroundColor(android.graphics.Color.parseColor("#80000000"))
                val params = android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { lp ->
                    lp.gravity = android.view.Gravity.CENTER
                    val m = 32
                    lp.setMarginStart((m * container.getResources().getDisplayMetrics().density).toInt())
                    lp.setMarginEnd((m * container.getResources().getDisplayMetrics().density).toInt())
                }
                container.addView(dialogView, params)
                container.setOnClickListener(DismissDialogListener(dialog, 0))

                dialog.setContentView(container)
                // Because dialogView has its own click listener, it consumes taps inside itself,
                // so only taps on the scrim reach the container's dismiss listener.
                dialogView.setOnClickListener(ClickIndexListener(0))

                // 填充漫画基础信息
                val tvInfo = dialogView.findViewById<android.widget.TextView>(R.id.tv_chapter_info)!!
                tvInfo.setText("漫画ID: " + activity.comicId + " · " + chapterTitle + " · 第" + pageNum + "页")

                // 关闭按钮
                dialogView.findViewById<android.view.View>(R.id.btn_close)!!.setOnClickListener(DismissDialogListener(dialog, 1))

                // 问题类型选择
                val chipViews = java.util.ArrayList<android.widget.TextView>()
                val dp = activity.getResources().getDisplayMetrics().density
                val row1 = dialogView.findViewById<android.widget.LinearLayout>(R.id.row_types_1)!!
                val row2 = dialogView.findViewById<android.widget.LinearLayout>(R.id.row_types_2)!!

                // Six names put three chips in row1 and three in row2. A width of 0 with weight 1
                // splits each row equally, and 8 dp is used for both padding and end margin. Index
                // 0 starts selected and red, and the other chips start grey.
                for (i in feedbackIssueTypeNames.indices) {
                    val chip = android.widget.TextView(activity)
                    chip.setText(feedbackIssueTypeNames[i])
                    chip.setTextSize(13f)
                    chip.setGravity(android.view.Gravity.CENTER)
                    chip.setMaxLines(1)
                    chip.setTextColor(android.graphics.Color.parseColor(if (i == 0) "#FF6B6B" else "#B0B0B0"))
                    chip.setBackgroundResource(R.drawable.bg_feedback_chip)
                    chip.setSelected(i == 0)
                    val pad = (8 * dp).toInt()
                    chip.setPadding(pad, pad, pad, pad)
                    val chipLp = android.widget.LinearLayout.LayoutParams(
                        0,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                    )
                    chipLp.setMarginEnd(pad)
                    chip.setLayoutParams(chipLp)
                    chip.setOnClickListener(ChipClickListener(selectedTypeRef, i, chipViews, chip))

                    chipViews.add(chip)
                    if (i < 3) row1.addView(chip) else row2.addView(chip)
                }

                // 提交按钮
                dialogView.findViewById<android.view.View>(R.id.btn_submit)!!.setOnClickListener(FeedbackSubmitListener(dialogView, feedbackIssueTypeNames, selectedTypeRef, activity, chapterTitle, chapterNum, pageNum, state, chapterId, feedbackIssueTypes, dialog))

                dialog.show()
            }
            13 -> {
                // Hitting this control toggles auto scroll, and the top and bottom bars are hidden
                // only when scrolling starts.
                if (activity.autoScroll) {
                    activity.stopAutoScroll()
                } else {
                    activity.startAutoScroll()
                    activity.hideTopBottomBars()
                }
            }
            else -> {
                activity.hideSettingsPanel()
            }
        }
    }
}
