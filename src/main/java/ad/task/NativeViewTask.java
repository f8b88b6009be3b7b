/*
 * Runs one operation on a NativeExpressHolder's nativeView, chosen by action: 0 renders it, 1
 * destroys it, and any other code sends a win notification.
 */
package ad.task;

public final class NativeViewTask implements Runnable {
    public final int action;
    public final NativeExpressHolder owner;

    public NativeViewTask(NativeExpressHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch(action) {
            case 0:
                if (owner.nativeView != null) {
                    owner.nativeView.render();
                }
                break;
            case 1:
                if (owner.nativeView != null) {
                    owner.nativeView.destroy();
                }
                break;
            default:
                // The holder's CPM is truncated to int before sending, so 12.9 becomes 12.
                owner.nativeView.sendWinNotification((int)owner.getCpm());
        }
    }
}
