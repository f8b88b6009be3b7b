// Stand-in helper shared by the ad SDK stand-ins (CSJ/GroMore, GDT, Kuaishou): main-thread posting and the plain ad view.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PlainAd {
    public static final long SPLASH_MS = 3000, VIDEO_MS = 5000;
    private static Handler main;

    private PlainAd() {}

    public static synchronized void post(long delayMs, Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.postDelayed(r, delayMs);
    }

    /** A solid panel reading "广告"; a non-null onClose adds a "×" mark that calls it. */
    public static FrameLayout view(Context c, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout f = new FrameLayout(c);
        f.setBackgroundColor(0xFF3A3F4B);
        TextView t = new TextView(c);
        t.setText("广告");
        t.setTextColor(0xFFFFFFFF);
        t.setPadding(0, 48, 0, 48);
        f.addView(t, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        f.setOnClickListener(onClick);
        if (onClose != null) {
            TextView x = new TextView(c);
            x.setText("×");
            x.setTextColor(0xFFFFFFFF);
            x.setPadding(24, 8, 24, 8);
            x.setOnClickListener(onClose);
            f.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return f;
    }

    /**
     * Plays a full-screen ad over a's window: onShow at once, a tap while it plays is onClick, after VIDEO_MS
     * onComplete, then a tap removes it and is onClose. False when a has no live window to cover.
     */
    public static boolean play(Activity a, Runnable onShow, Runnable onClick, Runnable onComplete, Runnable onClose) {
        if (a == null || a.isFinishing() || a.getWindow() == null) return false;
        boolean[] done = {false};
        View[] v = {null};
        v[0] = view(a, x -> {
            if (!done[0]) onClick.run();
            else if (v[0].getParent() != null) { remove(v[0]); onClose.run(); }
        }, null);
        ((ViewGroup) a.getWindow().getDecorView()).addView(v[0], new ViewGroup.LayoutParams(-1, -1));
        onShow.run();
        post(VIDEO_MS, () -> {
            done[0] = true;
            onComplete.run();
        });
        return true;
    }

    /** Shows a splash ad in container: onShow at once, a tap is onClick, after SPLASH_MS it is removed and onClose runs. */
    public static void splash(ViewGroup container, Runnable onShow, Runnable onClick, Runnable onClose) {
        View v = view(container.getContext(), x -> onClick.run(), null);
        container.addView(v, new ViewGroup.LayoutParams(-1, -1));
        onShow.run();
        post(SPLASH_MS, () -> {
            remove(v);
            onClose.run();
        });
    }

    public static void remove(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    /** Runs r once, when v is first attached to a window. */
    public static void onShown(View v, Runnable r) {
        if (v.isAttachedToWindow()) { r.run(); return; }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) { view.removeOnAttachStateChangeListener(this); r.run(); }
            @Override public void onViewDetachedFromWindow(View view) {}
        });
    }

    public static Map<String, Object> extraInfo() {
        Map<String, Object> m = new HashMap<>();
        m.put("request_id", UUID.randomUUID().toString());
        return m;
    }
}
