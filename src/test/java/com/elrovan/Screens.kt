package com.elrovan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.robolectric.shadows.ShadowLooper

/** Reads what an activity shows (views and Compose semantics), clicks by text, and writes PNGs. */
object Screens {
    fun idle(ms: Long = 0) {
        if (ms > 0) ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done] holds or [tries] × 0.1 s of real time pass (network runs on other threads). */
    fun until(tries: Int = 100, done: () -> Boolean) {
        for (i in 0 until tries) { if (done()) return; Thread.sleep(100); idle(100) }
    }

    private fun walk(v: View, out: MutableList<View>) {
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
    }

    private fun views(a: Activity) = mutableListOf<View>().also { walk(a.window.decorView, it) }

    private fun nodes(a: Activity) = nodes(a.window.decorView)

    /** Every Compose semantics node under [root] (an activity's or a dialog's decor view), laid out first. */
    fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        mutableListOf<View>().also { walk(root, it) }.filterIsInstance<ViewRootForTest>().forEach {
            it.measureAndLayoutForTest()
            add(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }

    /** Every text the screen shows, views first, then Compose. */
    fun texts(a: Activity): List<String> {
        idle()
        val v = views(a).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        val c = nodes(a).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        return (v + c).filter { it.isNotBlank() }
    }

    /** Clicks the view or Compose node showing [text] (the Compose node [nth] of those that do); false when none does. */
    fun click(a: Activity, text: String, nth: Int = 0): Boolean {
        idle()
        views(a).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }?.let {
            it.performClick(); idle(); return true
        }
        val node = nodes(a).filter { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.getOrNull(nth) ?: return false
        return click(node)
    }

    /** Clicks [node] or its nearest clickable ancestor; false when none takes a click. */
    fun click(node: SemanticsNode): Boolean {
        var p: SemanticsNode? = node
        while (p != null && p.config.getOrNull(SemanticsActions.OnClick) == null) p = p.parent
        p?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: return false
        idle(); return true
    }

    /** The first Compose node under [root] with the content description (an icon's) [text]. */
    fun described(root: View, text: String): SemanticsNode =
        nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text) }

    /** Clicks the last node showing [text] (or its clickable parent): a screen laid over another (the tabs) shows some texts twice. */
    fun clickLast(a: Activity, text: String) = clickLast(a.window.decorView, text)

    /** Clicks the last node under [root] (an activity's or a dialog's decor view) showing [text]. */
    fun clickLast(root: View, text: String) {
        check(click(nodes(root).last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }))
    }

    /** A finger tap in the middle of [a]'s window, then the wait after which a single tap is confirmed. */
    fun tapMiddle(a: Activity) {
        val v = a.window.decorView
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t + action * 50L, action, v.width / 2f, v.height / 2f, 0).also { a.dispatchTouchEvent(it) }.recycle()
        }
        idle(400)
    }

    /** Scrolls the screen's lists down until the node showing [text] is composed, then clicks it. */
    fun scrollToClick(a: Activity, text: String): Boolean {
        var clicked = false
        until {
            clicked = click(a, text)
            if (!clicked) nodes(a).mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, 600f) }
            clicked
        }
        return clicked
    }

    /** Long-presses the Compose node under [root] showing [text] (or the nearest ancestor that takes a long click). */
    fun longClick(root: View, text: String) {
        var p = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (p.config.getOrNull(SemanticsActions.OnLongClick) == null) p = p.parent!!
        p.config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

    fun png(a: Activity, file: File) {
        idle()
        val v = a.window.decorView
        val b = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        file.parentFile?.mkdirs()
        file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
