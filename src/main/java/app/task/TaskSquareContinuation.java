/*
 * Holds the resume state for TaskSquareViewModel.loadTaskSquare. When resumed, it stores the
 * incoming value in result, sets the sign bit of stateLabel with Integer.MIN_VALUE, and calls
 * loadTaskSquare again with itself as the continuation.
 */
package app.task;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.elrovan.ui.screens.task.TaskSquareViewModel;

public final class TaskSquareContinuation extends ContinuationImpl {
    public int stateLabel;
    public Object result;
    public final /* synthetic */ TaskSquareViewModel this$0;

    public TaskSquareContinuation(TaskSquareViewModel taskSquareViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = taskSquareViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.this$0.loadTaskSquare(this);
    }
}
