/*
 * Turns gestures on the comic reader into zoom, pan, paging and toolbar actions by reading and
 * writing fields on ComicReaderActivity. A double tap switches between 3x zoom and a reset. A
 * scroll pans only while zoomed. A confirmed single tap pages or toggles the bars, depending on
 * where it lands. Each handler returns false, letting the event pass on, when its preconditions
 * fail, and each direct change to the zoom fields here is followed by applyZoomTransform.
 */
package app.reader;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elrovan.ui.reader.ComicReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ComicReaderActivity activity;

    public ReaderGestureListener(ComicReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ComicReaderActivity comicReaderActivity = activity;
        // The tap is ignored while double-tap zoom is off, while the bars are shown, or while a
        // zoom or scroll animation is running.
        if (!comicReaderActivity.doubleTapZoomEnabled || comicReaderActivity.barsVisible || comicReaderActivity.zoomAnimating || comicReaderActivity.scrollAnimating) {
            return false;
        }
        // A scale above 1.1x counts as zoomed in, so the double tap resets; otherwise it jumps to
        // 3x.
        if (comicReaderActivity.zoomScale > 1.1f) {
            comicReaderActivity.resetZoom();
        } else {
            View recyclerView = comicReaderActivity.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            float width = recyclerView.getWidth() / 2.0f;
            View recyclerView2 = comicReaderActivity.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            float height = recyclerView2.getHeight() / 2.0f;
            // f is the ratio between the new and old scale. The offset is multiplied by f and
            // shifted by the tap's distance from the view centre times (1 - f). Example: with
            // scale 1, offset 0, width 1000 and a tap at x 700, the centre is 500, f is 3, and the
            // new offsetX is (700 - 500) * (1 - 3) = -400.
            float f = 3.0f / comicReaderActivity.zoomScale;
            comicReaderActivity.zoomOffsetX = ((e.getX() - width) * (1 - f)) + (comicReaderActivity.zoomOffsetX * f);
            comicReaderActivity.zoomOffsetY = ((e.getY() - height) * (1 - f)) + (f * comicReaderActivity.zoomOffsetY);
            comicReaderActivity.zoomScale = 3.0f;
            comicReaderActivity.applyZoomTransform();
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f2) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        ComicReaderActivity comicReaderActivity = activity;
        int i = ComicReaderActivity.staticState;
        if (!comicReaderActivity.isZoomed()) {
            return false;
        }
        // Scroll distances are the previous position minus the current one, so subtracting them
        // moves the content with the finger.
        comicReaderActivity.zoomOffsetX -= f;
        comicReaderActivity.zoomOffsetY -= f2;
        comicReaderActivity.applyZoomTransform();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ComicReaderActivity comicReaderActivity = activity;
        int i = ComicReaderActivity.staticState;
        // While zoomed or animating, single taps are used neither for paging nor for the bars.
        if (comicReaderActivity.isZoomed() || comicReaderActivity.zoomAnimating || comicReaderActivity.scrollAnimating) {
            return false;
        }
        // While the bars are shown, a tap on either bar is left to that bar.
        if (comicReaderActivity.barsVisible) {
            View view = comicReaderActivity.topBar;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                throw null;
            }
            if (ComicReaderActivity.isTouchInside(e, view)) {
                return false;
            }
            View view2 = comicReaderActivity.bottomBar;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                throw null;
            }
            if (ComicReaderActivity.isTouchInside(e, view2)) {
                return false;
            }
        }
        // The decor view height is preferred. A height of zero, as before layout, falls back to
        // the recycler view's height.
        View decorView = comicReaderActivity.getWindow().getDecorView();
        Integer valueOf = Integer.valueOf(decorView.getHeight());
        if (!(valueOf.intValue() > 0)) {
            valueOf = null;
        }
        int intValue;
        if (valueOf != null) {
            intValue = valueOf.intValue();
        } else {
            View recyclerView = comicReaderActivity.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            intValue = recyclerView.getHeight();
        }
        // Example: with a height of 1800, a tap at y below 600 goes one page back and a tap above
        // 1200 goes one page forward. The middle third, or a height of 0, toggles the bars
        // instead.
        if (intValue > 0) {
            float f = intValue;
            float f2 = (f * 2.0f) / 3.0f;
            if (e.getY() < f / 3.0f) {
                comicReaderActivity.scrollByPages(-1);
                return true;
            }
            if (e.getY() > f2) {
                comicReaderActivity.scrollByPages(1);
                return true;
            }
        }
        comicReaderActivity.toggleBars();
        return true;
    }
}
