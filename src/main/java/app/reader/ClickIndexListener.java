/*
 * Handles clicks by the index fixed at construction, so one instance always runs the same case.
 * Only 0 and 1 have their own branch; every other value shares the default.
 */
package app.reader;

import android.view.View;

import com.elrovan.ui.reader.ComicReaderActivity;

/**
 * Click listener whose index selects the handled case; every case only reads the
 * reader activity's static state.
 */
public final class ClickIndexListener implements View.OnClickListener {
    public final int index;

    public ClickIndexListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Negative or large indices fall into default, which does the same read of
        // ComicReaderActivity.staticState as the two named cases.
        switch (index) {
            case 0:
                {
                    int state = ComicReaderActivity.staticState;
                    return;
                }
            case 1:
                {
                    int state = ComicReaderActivity.staticState;
                    return;
                }
            default:
                {
                    int state = ComicReaderActivity.staticState;
                    return;
                }
        }
    }
}
