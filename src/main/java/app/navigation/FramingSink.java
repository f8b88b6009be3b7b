/*
 * Buffers bytes written to an HTTP/2 stream and hands them to the connection's writeData in chunks
 * no larger than the stream's remaining write window. write and flush move data through
 * writeFrame. writeFrame blocks on the stream's monitor until bytesWritten falls below
 * writeWindow, the sink is finished or closed, or the stream has an error code. close sends the
 * last bytes with the end-of-stream flag, or an empty end-of-stream write, then flushes and calls
 * cleanUp. The stream's writeTimeout bounds both the window wait and the writeData call.
 */
package app.navigation;

import jvm.Intrinsics;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;
import util.Util;

/**
 * A {@link Sink} which buffers written data and sends it as data frames of a stream, limited by the
 * stream's write window. Writes block while there is insufficient space to write.
 */
public final class FramingSink implements Sink {
    public final Buffer buffer = new Buffer();

    public final boolean outFinished;

    public boolean closed;

    public final Http2Stream stream;

    public FramingSink(Http2Stream http2Stream, boolean isFinished) {
        this.stream = http2Stream;
        this.outFinished = isFinished;
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        byte[] bArr = Util.EMPTY_BYTE_ARRAY;
        this.buffer.write(source, byteCount);
        // Only a full 16384 buffered bytes triggers a frame here; a smaller remainder waits for
        // flush or close. Each writeFrame may take less when the window is short, so the loop
        // repeats.
        while (this.buffer.size() >= 16384) {
            writeFrame(false);
        }
    }

    @Override
    public final void flush() {
        Http2Stream http2Stream = this.stream;
        byte[] bArr = Util.EMPTY_BYTE_ARRAY;
        synchronized (http2Stream) {
            http2Stream.checkOutNotClosed();
        }
        // Flushes the connection writer after every chunk rather than once, so each chunk leaves
        // as soon as the window allowed it.
        while (this.buffer.size() > 0) {
            writeFrame(false);
            this.stream.connection.writer.flush();
        }
    }

    @Override
    public final void close() {
        Http2Stream http2Stream = this.stream;
        byte[] bArr = Util.EMPTY_BYTE_ARRAY;
        boolean hasHeaders;
        synchronized (http2Stream) {
            if (this.closed) {
                return;
            }
            synchronized (http2Stream) {
                hasHeaders = http2Stream.errorCode == null;
            }
        }

        // With bytes buffered, the last chunk carries end of stream; with nothing buffered, an
        // empty end-of-stream write is sent only if the stream has no error code.
        if (!this.stream.sink.outFinished) {
            boolean hasData = this.buffer.size() > 0;
          if (hasData) {
              while (this.buffer.size() > 0) {
                  writeFrame(true);
              }
          } else {
              if (hasHeaders) {
                  this.stream.connection.writeData(this.stream.id, true, null, 0);
              }
          }
        }
        synchronized (this.stream) {
            this.closed = true;
        }
        this.stream.connection.writer.flush();
        this.stream.cleanUp();
    }

    public final void writeFrame(boolean outFinishedOnLastFrame) {
        Http2Stream http2Stream = this.stream;
        long toWrite;
        boolean outFinished;
        synchronized (http2Stream) {
            http2Stream.writeTimeout.enter();

            try {
                // Waits while the window is used up; an error code ends the wait early, leaving
                // checkOutNotClosed to run next.
                while (http2Stream.bytesWritten >= http2Stream.writeWindow && !this.outFinished && !this.closed) {
                    synchronized (http2Stream) {
                        if (http2Stream.errorCode != null) {
                            break;
                        }
                    }
                    http2Stream.waitForWrite();
                }
            } finally {
                http2Stream.writeTimeout.exitAndThrowIfTimedOut();
            }

            http2Stream.checkOutNotClosed();
            toWrite = Math.min(http2Stream.writeWindow - http2Stream.bytesWritten, this.buffer.size());
            http2Stream.bytesWritten += toWrite;
            // End of stream is flagged only when this chunk empties the buffer; e.g. writeWindow
            // 65535, bytesWritten 60000 and 16384 buffered gives toWrite 5535 and no flag.
            outFinished = outFinishedOnLastFrame && toWrite == this.buffer.size();
        }
        this.stream.writeTimeout.enter();

        try {
            this.stream.connection.writeData(this.stream.id, outFinished, this.buffer, toWrite);
        } finally {
            this.stream.writeTimeout.exitAndThrowIfTimedOut();
        }
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.stream.writeTimeout;
    }
}
