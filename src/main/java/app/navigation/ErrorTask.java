package app.navigation;

import java.io.IOException;
import java.util.List;

import jvm.Intrinsics;
import tasks.Task;

/**
 * Connection task that, depending on its type, forgets a reset push stream, writes a
 * RST_STREAM frame, or cancels a pushed request.
 */
public final class ErrorTask extends Task {

	public final int streamId;
	public final Http2Connection connection;


	public final Object data;
	public final int type;

	/**
	 * Constructor for ErrorTask.
	 *
	 * @param name The name of the ErrorTask.
	 */
	public ErrorTask(String name, Http2Connection connection, int streamId, Object data, int type) {
		super(name, true);
		this.type = type;

		this.connection = connection;
		this.streamId = streamId;
		this.data = data;
	}

	@Override
	public final long runOnce() {
		switch (type) {
			case 0: {
				ErrorCode errorCode = (ErrorCode) data;
				Intrinsics.checkNotNullParameter(errorCode, "errorCode");

				synchronized (connection) {
								// Only forgets the stream; no frame is written. The connection
								// lock guards the stream map.
								connection.streams.remove(this.streamId);
							}
				return -1L;
			}
			case 1: {
				ErrorCode statusCode = (ErrorCode) data;
					try {
							Intrinsics.checkNotNullParameter(statusCode, "statusCode");
							connection.writer.rstStream(streamId, statusCode);
					} catch (IOException e) {
						// A failed RST_STREAM write fails the whole connection.
						connection.failConnection(e);
					}

				return -1L;
			}
			default: {
				List requestHeaders = (List) data;
				Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
					try {
						// If this write fails, the stream stays in the map and the error is
						// ignored.
						connection.writer.rstStream(streamId, ErrorCode.CANCEL);
						synchronized (connection) {
									connection.streams.remove(this.streamId);
								}
					} catch (IOException ignored) {
						// Ignore the exception.
					}
				break;
			}

		}
		 return -1L;
	}
}
