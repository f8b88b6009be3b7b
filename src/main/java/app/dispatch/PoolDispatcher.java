/*
 * Runs tasks on a DispatchQueue built from the thread limit, keep-alive time, pool name and queue
 * capacity given to the constructor.
 */
package app.dispatch;

import coroutines.ItemFetchJob;
import model.TaskContext;

public abstract class PoolDispatcher extends ItemFetchJob {
  public final DispatchQueue queue;

  public PoolDispatcher(int maxThreads, long keepAliveTimeMs, String poolName, int queueCapacity) {
    queue = new DispatchQueue(maxThreads, keepAliveTimeMs, poolName, queueCapacity);
  }

  @Override
  public final void dispatch(TaskContext context, Runnable task) {
    // Plain dispatch submits with flag false and value 6, and yielding dispatch uses true and 2.
    // The TaskContext argument is ignored in both.
    DispatchQueue.submit(queue, task, false, 6);
  }

  @Override
  public final void dispatchYield(TaskContext context, Runnable task) {
    DispatchQueue.submit(queue, task, true, 2);
  }
}
