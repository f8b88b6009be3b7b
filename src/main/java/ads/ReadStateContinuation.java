/*
 * Resumes AccountRepository.logout. It stores the resumption value, flags its label, re-enters
 * logout with itself, and returns logout's result, including any suspension marker, without
 * wrapping it.
 */
package ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadStateContinuation extends ContinuationImpl {
    public ReadStateContinuation(AccountRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public Object result;
    public AccountRepository repo;
    public int resumeLabel;
    public final AccountRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        // No Result boxing happens here, so the completion receives exactly what logout returns.
        return this.owner.logout(this);
    }
}
