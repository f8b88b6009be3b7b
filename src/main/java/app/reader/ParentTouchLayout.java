package app.reader;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Frame layout that, before dispatching each touch event, lets the given group
 * intercept touch events again.
 */
public final class ParentTouchLayout extends FrameLayout {
    public final ViewGroup parentGroup;

    public ParentTouchLayout(ViewGroup parent, Context context) {
        super(context);
        this.parentGroup = parent;
    }

    @Override
    public final boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Allow the stored group to intercept touch events again.
        ViewGroup parent = parentGroup instanceof android.view.ViewGroup ? parentGroup : null;
        // parentGroup is declared a ViewGroup, so the instanceof test only filters out null.
        if (parent != null) {
            // This runs on every event, so a descendant's earlier disallow request lasts at most
            // until the next event arrives here.
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
