/*
 * A FrameLayout that blocks each ancestor in its parent chain from intercepting touches while a
 * gesture inside it is under way. It hands control back once the finger drags mostly sideways past
 * the system touch slop, or when the gesture ends. dispatchTouchEvent records the down position
 * and updates the ancestors' disallow flag on each event. It then always passes the event on
 * unchanged.
 */
package ui.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import kotlin.jvm.internal.Intrinsics;

public final class TouchInterceptFrameLayout extends FrameLayout {
    public float downX;
    public float downY;
    /**
     * The system touch slop in pixels for this context, read once at construction.
     */
    public final int touchSlop;

    public TouchInterceptFrameLayout(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void disallowParentIntercept(boolean disallow) {
        // Walks up the parent chain and stops at the first parent that is not a View, so each
        // ancestor view gets the same flag.
        for (ViewParent parent = getParent(); parent != null; parent = parent instanceof View ? ((View) parent).getParent() : null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        switch (ev.getActionMasked()) {
            // Action codes 0, 1, 2 and 3 are down, up, move and cancel; any other action leaves
            // the flag as it is.
            case 0:
                this.downX = ev.getX();
                this.downY = ev.getY();
                disallowParentIntercept(true);
                break;
            case 1:
            case 3:
                disallowParentIntercept(false);
                break;
            case 2:
                // Offsets are measured from the down position. With a slop of 16, a move of dx 20,
                // dy 5 lets parents intercept, while dx 10, or dx 20 with dy 30, keeps them
                // blocked.
                float dx = ev.getX() - this.downX;
                float dy = ev.getY() - this.downY;
                // A horizontal drag past the touch slop lets the parents intercept again.
                disallowParentIntercept(!(Math.abs(dx) > ((float) this.touchSlop) && Math.abs(dx) > Math.abs(dy)));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
