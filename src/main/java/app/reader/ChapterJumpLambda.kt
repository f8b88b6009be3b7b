/*
 * Handles two kinds of callback for the comic reader, picked by kind: a bookshelf result, which is
 * shown as a toast and passed to the activity's favorite UI, and a picked chapter, which may
 * switch chapters. For a picked chapter, picking the current one only closes the list. A jump of
 * one to three chapters reloads at once, and a larger jump builds and shows a full-screen confirm
 * dialog whose confirm button gets the dialog, the activity and the chapter. All of this reads and
 * changes state on the held activity, so invoke depends on its currentChapterNum and its view
 * model.
 */
package app.reader

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.main.ComposeActionLambda as DialogAction
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.reader.ComicReaderActivity
import kotlin.jvm.internal.Lambda
import android.widget.Toast

class ChapterJumpLambda(private val kind: Int, private val activity: ComicReaderActivity) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // kind 0 handles a picked chapter; any other kind reports the bookshelf result
    override fun invoke(lambdaArg: Any?) {
        if (kind != 0) {
            // The cast accepts only a Boolean or null; any other argument type throws
            // ClassCastException.
            val r = lambdaArg as Boolean?
            val msg = when (r) {
                true -> "已加入书架"
                false -> "已从书架移除"
                null -> "请先登录或注册账号，再加入书架"
            }
            // runOnUiThread posts the toast and the favorite UI update to the main thread, or runs
            // them at once if already there; r is passed on unchanged, null included.
            activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show(); activity.updateFavoriteUI(r) }
            return
        }
        // With kind 0 the argument must be a ComicChapter, or the cast throws.
        val ch = lambdaArg as ComicChapter
        // This is true for any other chapter, earlier or later, so only picking the current
        // chapter takes the early return.
        val isForward = ch.chapterNum != activity.currentChapterNum
        if (!isForward) {
            activity.hideChapterList()
            return
        }
        // Example: with current chapter 5, picking 9 gives a delta of 4 and the dialog, while
        // picking 3 gives 2 and a direct reload.
        val chapterDelta = kotlin.math.abs(ch.chapterNum - activity.currentChapterNum)
        // Far jumps ask for confirmation first
        if (chapterDelta > 3) {
            // A dialog can't be attached to an activity that is finishing or destroyed; in that
            // case the far jump ends here with no dialog and no reload.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCanceledOnTouchOutside(true)

                // root fills the whole window and draws the dark backdrop itself; being clickable,
                // it takes taps that land outside the card.
                val root = android.widget.FrameLayout(activity).apply {
                    setBackgroundColor(Color.parseColor("#B8000000"))
                    isClickable = true
                }
                val card = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        activity.dpToPx(22),
                        activity.dpToPx(22),
                        activity.dpToPx(22),
                        activity.dpToPx(18)
                    )
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = activity.dpToPx(24).toFloat()
                        colors = intArrayOf(Color.parseColor("#232A3B"), Color.parseColor("#151923"))
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        setStroke(activity.dpToPx(1), Color.parseColor("#3A455E"))
                    }
                }
                val eyebrow = TextView(activity).apply {
                    text = "章节跳转"
                    setTextColor(Color.parseColor("#FFD36E"))
                    textSize = 12f
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    setPadding(
                        activity.dpToPx(10),
                        activity.dpToPx(5),
                        activity.dpToPx(10),
                        activity.dpToPx(5)
                    )
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // A radius far above half the label's height gives the label pill-shaped
                        // ends.
                        cornerRadius = activity.dpToPx(999).toFloat()
                        setColor(Color.parseColor("#332617"))
                    }
                }
                card.addView(
                    eyebrow,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                val title = TextView(activity).apply {
                    text = "确认切换到该章节？"
                    setTextColor(Color.WHITE)
                    textSize = 21f
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(8))
                }
                card.addView(title)

                // A null title falls back to a label built from the chapter number.
                val targetTitle = ch.title ?: "第${ch.chapterNum}话"
                val message = TextView(activity).apply {
                    text = "你当前阅读到第${activity.currentChapterNum}话，将跳转到「$targetTitle」。跳转前会先保存当前进度。"
                    setTextColor(Color.parseColor("#E7ECF5"))
                    textSize = 15f
                    setLineSpacing(activity.dpToPx(4).toFloat(), 1f)
                }
                card.addView(message)

                val deltaText = if (chapterDelta > 0) {
                    "相差 $chapterDelta 话，确认后将从目标章节第 1 页开始阅读。"
                } else {
                    "确认后将从目标章节第 1 页开始阅读。"
                }
                val hint = TextView(activity).apply {
                    text = deltaText
                    setTextColor(Color.parseColor("#98A4BA"))
                    textSize = 13f
                    setPadding(0, activity.dpToPx(10), 0, activity.dpToPx(18))
                }
                card.addView(hint)

                // This method does no reload on the dialog path; whatever happens on confirm is
                // left to DialogAction, which gets the dialog, activity and chapter.
                val btnJump = activity.createButton("确认跳转", true, DialogAction(dialog, activity, ch))
                card.addView(btnJump)

                // The cast relies on createButton giving the button LinearLayout.LayoutParams;
                // another params type would throw here.
                val btnKeep = activity.createButton("继续当前章节", false, DialogDismissAction(dialog, 0)).apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = activity.dpToPx(10)
                }
                card.addView(btnKeep)

                val dialogParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    leftMargin = activity.dpToPx(24)
                    rightMargin = activity.dpToPx(24)
                }
                root.addView(card, dialogParams)
                // Taps on the backdrop reach root's listener, while the card's own listener makes
                // the card take taps inside it so they never reach root.
                root.setOnClickListener(DismissDialogListener(dialog, 2))
                card.setOnClickListener(ClickIndexListener(1))
                dialog.setContentView(root)
                // The transparent background removes the default dialog frame, the MATCH_PARENT
                // layout lets root cover the screen, and clearing FLAG_DIM_BEHIND leaves the
                // dimming to root's own colour.
                dialog.window?.apply {
                    setBackgroundDrawableResource(android.R.color.transparent)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                dialog.show()
            }
            return
        }
        // Jumps of one to three chapters skip confirmation: the list closes, the reading state is
        // reset for the target chapter, and chapters are reloaded for it in the current read mode.
        activity.hideChapterList()
        activity.resetReadingState(ch.chapterNum)
        activity.viewModel.reloadChapters(
            chapterNum = ch.chapterNum,
            isScrollReadMode = activity.isScrollReadMode()
        )
    }
}
