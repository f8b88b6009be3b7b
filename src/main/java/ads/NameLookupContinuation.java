/*
 * Resumes AccountRepository.login. The resumption value goes into result, the label gains its sign
 * bit, and login is re-entered with this continuation.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameLookupContinuation extends ContinuationImpl {
    public NameLookupContinuation(AccountRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    /**
     * Not read or written inside this class; because it is public, the state is shared with
     * whatever code sets it.
     */
    public String key;
    public Object result;
    public AccountRepository repo;
    public int resumeLabel;
    public final AccountRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        // If login suspends again, this same object is resumed later.
        Object fetchResult = this.owner.login(null, null, this);
        // Finished values are boxed into kotlin.Result, while the suspension marker passes
        // through.
        if (fetchResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResult;
        }
        return new Result(fetchResult);
    }
}
