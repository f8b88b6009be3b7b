/*
 * Pinch-zoom handler for ComicReaderActivity. Each scale step keeps zoomScale between 1x and 5x
 * and shifts the offsets around the pinch focus point, then calls applyZoomTransform. When a pinch
 * ends close to 1x, the zoom is reset.
 */
package app.reader;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.elrovan.ui.reader.ComicReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ComicReaderActivity activity;

    public ZoomGestureListener(ComicReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        ComicReaderActivity comicReaderActivity = activity;
        // Example: scale 2 with factor 1.5 gives 3. At 5x, a further pinch outward stays at 5 and
        // changes nothing.
        float clamp = kotlin.ranges.RangesKt.coerceIn(comicReaderActivity.zoomScale * detector.getScaleFactor(), 1.0f, 5.0f);
        if (clamp != comicReaderActivity.zoomScale) {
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
            // Same focus formula as the double tap in ReaderGestureListener, with f = new scale /
            // old scale (3 / 2 = 1.5 in the example above).
            float f = clamp / comicReaderActivity.zoomScale;
            comicReaderActivity.zoomOffsetX = ((detector.getFocusX() - width) * (1 - f)) + (comicReaderActivity.zoomOffsetX * f);
            comicReaderActivity.zoomOffsetY = ((detector.getFocusY() - height) * (1 - f)) + (f * comicReaderActivity.zoomOffsetY);
            comicReaderActivity.zoomScale = clamp;
            comicReaderActivity.applyZoomTransform();
        }
        // Returning true makes the detector measure the next scale factor from this event.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        ComicReaderActivity comicReaderActivity = activity;
        // A pinch ending below 1.05x snaps back through resetZoom instead of leaving the view
        // barely zoomed.
        if (comicReaderActivity.zoomScale < 1.05f) {
            comicReaderActivity.resetZoom();
        }
    }
}
