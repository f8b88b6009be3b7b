package app.ads.loader;

/** The Kuaishou adapter's deferred step of DispatchRunnable (which merges Bugly internals and stays out): kind 2 starts a feed presenter. */
public final class AdDispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public AdDispatchRunnable(Object target, int type) {
        kind = type;
        payload = target;
    }

    @Override
    public final void run() {
        int type = kind;
        Object data = payload;
        switch (type) {
            case 2:
                ((FeedAdPresenter) data).start();
                break;
        }
    }
}
