package app.ads.loader;

/** The Kuaishou adapter's deferred step of DispatchRunnable (which merges Bugly internals and stays out): kind 2 starts a feed presenter. */
public final class AdDispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AdDispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) ((FeedAdPresenter) target).start();
    }
}
