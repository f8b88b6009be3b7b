/*
 * Runs an initialization block for a SignInterceptor and always resets the interceptor's init
 * flags and releases its initLatch, so threads waiting on the latch can continue. A failing block
 * is absorbed rather than rethrown. In that case the interceptor is put into soft cooldown and
 * marked not ready. SignatureState then records the init failure, which also sets readyState to
 * true.
 */
package app.signing;

import kotlin.jvm.functions.Function0;

public final class BlockRunnable implements Runnable {

    public final Function0 block;
    public final SignInterceptor owner;
    public final String ownerName;
    /**
     * The only constructor sets this to true, so every exit from run counts down initLatch exactly
     * once.
     */
    public final boolean signalCompletion;

    public BlockRunnable(SignGuardInitTask block, SignInterceptor owner, String ownerName) {
        this.block = block;
        this.owner = owner;
        this.ownerName = ownerName;
        this.signalCompletion = true;
    }

    public final void run() {
        Function0 function0 = this.block;
        SignInterceptor signGuard = this.owner;
        boolean signalCompletion = this.signalCompletion;
        try {
            function0.invoke();
        } catch (Throwable throwable) {
            try {
                signGuard.softCooldown = true;
                signGuard.ready.set(false);
                SignatureState.markInitFailed();
                signGuard.initStarted = false;
            } catch (Throwable th) {
                signGuard.initStarted = false;
                signGuard.clearInitProgress();
                if (!signalCompletion) {
                    throw th;
                }
                signGuard.initLatch.countDown();
                throw th;
            }
            signGuard.clearInitProgress();
            if (!signalCompletion) {
                return;
            }
            signGuard.initLatch.countDown();
            return;
        }
        signGuard.initStarted = false;
        signGuard.clearInitProgress();
        if (!signalCompletion) {
            return;
        }
        signGuard.initLatch.countDown();
    }
}
