/*
 * Applies each reader setting switch to ComicReaderActivity as soon as it changes. kind 0 switches
 * automatic brightness and adjusts the window brightness to match. kind 1 stores volume-key paging
 * and kind 2 stores double-tap zoom. Any other value shows or hides the system info text,
 * registering or removing its battery receiver and starting a polling loop.
 */
package app.reader;

import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.elrovan.ui.reader.ComicReaderActivity;
import com.manlecheng.app.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the reader settings switches; {@code kind} selects which setting is toggled.
 */
public final class ReaderToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 is brightness, 1 is volume keys and 2 is double-tap zoom; every other value takes the
     * system-info branch.
     */
    public final int kind;
    public final ComicReaderActivity activity;

    public ReaderToggleListener(ComicReaderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0: {
                ComicReaderActivity comicReaderActivity = activity;
                int i = ComicReaderActivity.staticState;
                Intrinsics.checkNotNullParameter(comicReaderActivity, "this$0");
                comicReaderActivity.autoBrightness = z;
                View view = comicReaderActivity.seekBarBrightness;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekBarBrightness");
                    throw null;
                }
                // The manual brightness slider can be used only while automatic brightness is off.
                view.setEnabled(!z);
                if (z) {
                    WindowManager.LayoutParams attributes = comicReaderActivity.getWindow().getAttributes();
                    // -1 is the WindowManager value for no override, so the window follows the
                    // system brightness again.
                    attributes.screenBrightness = -1.0f;
                    comicReaderActivity.getWindow().setAttributes(attributes);
                } else {
                    ProgressBar progressBar = comicReaderActivity.seekBarBrightness;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBarBrightness");
                        throw null;
                    }
                    // Progress is divided by 100, so 40 gives 0.4. Any result under 0.01 is raised
                    // to 0.01, so a slider at 0 still sets a dim manual level instead of 0.
                    float progress = progressBar.getProgress() / 100.0f;
                    WindowManager.LayoutParams attributes2 = comicReaderActivity.getWindow().getAttributes();
                    if (progress < 0.01f) {
                        progress = 0.01f;
                    }
                    attributes2.screenBrightness = progress;
                    comicReaderActivity.getWindow().setAttributes(attributes2);
                }
                break;
            }
            case 1: {
                ComicReaderActivity comicReaderActivity2 = activity;
                int i2 = ComicReaderActivity.staticState;
                Intrinsics.checkNotNullParameter(comicReaderActivity2, "this$0");
                // Only the flag is stored; nothing else changes on this toggle.
                comicReaderActivity2.volumeKeyPaging = z;
                break;
            }
            case 2: {
                ComicReaderActivity comicReaderActivity3 = activity;
                int i3 = ComicReaderActivity.staticState;
                Intrinsics.checkNotNullParameter(comicReaderActivity3, "this$0");
                // ReaderGestureListener.onDoubleTap reads this flag, so the change applies from
                // the next double tap. The adapter check only throws if the adapter has not been
                // set yet.
                comicReaderActivity3.doubleTapZoomEnabled = z;
                if (comicReaderActivity3.adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                break;
            }
            default: {
                ComicReaderActivity comicReaderActivity4 = activity;
                int i4 = ComicReaderActivity.staticState;
                Intrinsics.checkNotNullParameter(comicReaderActivity4, "this$0");
                comicReaderActivity4.systemInfoVisible = z;
                TextView textView = (TextView) comicReaderActivity4.findViewById(R.id.tv_system_info);
                if (z) {
                    // 0 is View.VISIBLE and 8 is View.GONE; showing the text also refreshes it at
                    // once.
                    textView.setVisibility(0);
                    comicReaderActivity4.updateSystemInfo();

                    // The receiver from batteryReceiver() is kept in connectivityReceiver so the
                    // off branch can unregister it. The battery broadcast is sticky, so
                    // registering delivers the current state straight away.
                    comicReaderActivity4.connectivityReceiver = comicReaderActivity4.batteryReceiver();
                    comicReaderActivity4.registerReceiver(comicReaderActivity4.connectivityReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

                    // The polling loop runs in the activity's lifecycle scope, so it is cancelled
                    // when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(comicReaderActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ReaderPollingLoopKt.ReaderPollingLoop(comicReaderActivity4, continuation));
                } else {
                    textView.setVisibility(8);
                    android.content.BroadcastReceiver batteryReceiver = comicReaderActivity4.connectivityReceiver;
                    if (batteryReceiver != null) {
                        // Unregister failures are ignored and the field is cleared either way, so
                        // the next enable registers a new receiver.
                        try {
                            comicReaderActivity4.unregisterReceiver(batteryReceiver);
                        } catch (Exception unused) {
                        }
                        comicReaderActivity4.connectivityReceiver = null;
                    }
                }
                break;
            }
        }
    }
}
