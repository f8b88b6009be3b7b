package app.navigation;

import java.io.IOException;

/** Signals that an HTTP/2 stream was reset. */
public final class StreamResetException extends IOException {
  /**
   * Code the stream was reset with; it also appears in the message.
   */
  public final ErrorCode errorCode;

  public StreamResetException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
