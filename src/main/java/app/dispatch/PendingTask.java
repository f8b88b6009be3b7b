/*
 * Base for queued runnables, which keeps the time each task was enqueued and its RequestErrorCode
 * context for subclasses such as WrappedTask.
 */
package app.dispatch;

import request.RequestErrorCode;

public abstract class PendingTask implements Runnable {
  public long enqueueTime;
  public RequestErrorCode context;

  public PendingTask(long enqueueTime, RequestErrorCode context) {
    this.enqueueTime = enqueueTime;
    this.context = context;
  }
}
