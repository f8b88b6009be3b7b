/*
 * Lets a stack frame report its caller, so frames chain upward.
 */
package app.coroutine;

public interface CoroutineStackFrame {
  CoroutineStackFrame getCallerFrame();
}
