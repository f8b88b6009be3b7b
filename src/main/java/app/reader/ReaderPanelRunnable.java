/*
 * Runs one deferred step on the reader activity, chosen by the action code given at construction.
 * Codes 0 to 5 each hide one view: the settings panel, chapter list panel, chapter list overlay,
 * tap guide overlay, top bar or bottom bar. Code 6 re-checks the scroll against
 * activity.anchorPosition, and any other code does the same check and then clears
 * activity.suppressScrollEvents. The activity's fields are read when run executes, so those views
 * and layoutManager must exist by then.
 */
package app.reader;

import android.view.View;

import com.elrovan.ui.reader.ComicReaderActivity;

/**
 * Delayed reader action selected by index: hides a panel or overlay, or corrects the
 * scroll position when the visible item drifted more than three items from the target.
 */
public final class ReaderPanelRunnable implements Runnable {
    public final int action;
    public final ComicReaderActivity activity;

    public ReaderPanelRunnable(ComicReaderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    int state = ComicReaderActivity.staticState;
                    activity.settingsPanel.setVisibility(View.GONE);
                    return;
                }
            case 1:
                {
                    int state = ComicReaderActivity.staticState;
                    activity.chapterListPanel.setVisibility(View.GONE);
                    return;
                }
            case 2:
                {
                    int state = ComicReaderActivity.staticState;
                    activity.chapterListOverlay.setVisibility(View.GONE);
                    return;
                }
            case 3:
                {
                    int state = ComicReaderActivity.staticState;
                    // Alpha is restored to 1 right after hiding, so showing the guide again starts
                    // fully opaque, whatever alpha it had when hidden.
                    activity.readerTapGuideOverlay.setVisibility(View.GONE);
                    activity.readerTapGuideOverlay.setAlpha(1.0f);
                    return;
                }
            case 4:
                {
                    int state = ComicReaderActivity.staticState;
                    activity.topBar.setVisibility(View.GONE);
                    return;
                }
            case 5:
                {
                    int state = ComicReaderActivity.staticState;
                    activity.bottomBar.setVisibility(View.GONE);
                    return;
                }
            case 6:
                {
                    int state = ComicReaderActivity.staticState;
                    int target = activity.anchorPosition;
                    int currentVisible = activity.layoutManager.findFirstVisibleItemPosition();
                    // A first visible position of -1 means no item is laid out, so nothing is
                    // corrected. Example: anchor 10 with first visible 15 gives a gap of 5, above
                    // 3, so the list jumps to item 10 at offset 0; first visible 12 gives 2 and is
                    // left alone.
                    if (currentVisible != -1 && Math.abs(currentVisible - target) > 3) {
                        activity.layoutManager.scrollToPositionWithOffset(target, 0);
                    }
                    return;
                }
            default:
                {
                    int state = ComicReaderActivity.staticState;
                    int target = activity.anchorPosition;
                    int currentVisible = activity.layoutManager.findFirstVisibleItemPosition();
                    if (currentVisible != -1 && Math.abs(currentVisible - target) > 3) {
                        activity.layoutManager.scrollToPositionWithOffset(target, 0);
                    }
                    // The flag is cleared only after the correction has been requested, not before
                    // it.
                    activity.suppressScrollEvents = false;
                    return;
                }
        }
    }
}
