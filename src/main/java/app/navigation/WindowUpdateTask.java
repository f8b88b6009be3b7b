/*
 * Queued task that calls strictfp__3.try__3 on its connection with the stored stream id, delta and
 * true. Any IOException is handed to the connection's do__2 rather than thrown. run returns -1 on
 * success and on failure alike.
 */
package app.navigation;

import app.tasks.QueuedTask;

import app.navigation.public__2;

import java.io.IOException;

public final class WindowUpdateTask extends QueuedTask {
    public final public__2 connection;
    public final int streamId;
    public final int delta;

    public WindowUpdateTask(String name, public__2 connection, int streamId, int delta) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.delta = delta;
    }

    @Override
    public final long run() {
        int n = this.streamId;
        final int delta = this.delta;
        final public__2 connection = this.connection;
        try {
            connection.strictfp__3.try__3(n, delta, true);
        } catch (final IOException e) {
            connection.do__2(e);
        }
        return -1L;
    }
}
