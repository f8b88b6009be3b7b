/*
 * Turns a plain Runnable into a PendingTask, so it carries an enqueue time and context and
 * describes itself in toString.
 */
package app.dispatch;

import app.coroutines.ConfigUtils;

import request.RequestErrorCode;

public final class WrappedTask extends PendingTask {
  public final Runnable block;

  public WrappedTask(Runnable block, long enqueueTime, RequestErrorCode context) {
    super(enqueueTime, context);
    this.block = block;
  }

  @Override
  public final void run() {
    // The context check in finally runs whether block returns or throws. A null context therefore
    // raises NullPointerException, which replaces any exception block threw.
    try {
      block.run();
    } finally {
      // null check on the task context
      context.getClass();
    }
  }

  @Override
  public final String toString() {
    Runnable task = block;
    // For a block of class Fetch and enqueueTime 1200, the result is "Task[Fetch@" followed by its
    // identity hash, then ", 1200, ", the context, and "]". Anonymous classes give an empty simple
    // name.
    return "Task["
                + task.getClass().getSimpleName()
                + '@'
                + ConfigUtils.identityHash(task)
                + ", "
                + enqueueTime
                + ", "
                + context
                + ']';
  }
}
