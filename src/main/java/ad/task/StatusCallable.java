/*
 * Reports on a NativeExpressHolder by action code: 0 gives a status value, and any other code
 * returns the holder's request id.
 */
package ad.task;

import java.util.concurrent.Callable;

public final class StatusCallable implements Callable {
    public final int action;
    public final NativeExpressHolder owner;

    public StatusCallable(NativeExpressHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public Object call() {
        Object result;
        switch(action) {
            case 0:
                // A missing or invalid nativeView gives 4, and a valid one gives 2.
                result = (owner.nativeView == null || !owner.nativeView.isValid()) ? 4 : 2;
                break;
            default:
                result = owner.getRequestId();
        }

        return result;
    }
}
