/*
 * Static wrappers over the Android window-insets animation API: building bounds, starting a
 * controlled insets animation, setting insets at full opacity and turning decor fitting back on.
 * All of these platform calls exist only from API level 30.
 */
package app.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {

    /**
     * 创建插边动画区域描述，对应 {@code new Bounds(lowerBound, upperBound)}。
     */
    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /** 空操作。 */
    public static void noOp() {
    }

    /** 对象强转为控制监听器。 */
    public static WindowInsetsAnimationControlListener asControlListener(Object obj) {
        // Throws ClassCastException when obj does not implement the listener interface; null
        // passes through unchanged.
        return (WindowInsetsAnimationControlListener) obj;
    }

    /** 调用 {@code window.setDecorFitsSystemWindows(true)}。 */
    public static void enableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    /** 启动插边动画控制，对应 {@link WindowInsetsController#controlWindowInsetsAnimation}。 */
    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancel, WindowInsetsAnimationControlListener listener) {
        // A duration of -1 means no preset duration, and the null interpolator leaves progress to
        // whoever drives the controller handed to the listener.
        controller.controlWindowInsetsAnimation(types, -1L, null, cancel, listener);
    }

    /** 设置插边区域，透明度为 1，进度为 0。 */
    public static void setInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets) {
        controller.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
