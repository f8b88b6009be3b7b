/*
 * Resumes AccountRepository.bindAccount. The resumption value goes into result, the label gains
 * its sign bit, and bindAccount is re-entered with this continuation.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TitleLookupContinuation extends ContinuationImpl {
    public TitleLookupContinuation(AccountRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    /**
     * Neither key nor repo is touched in this class; as public fields, their contents are whatever
     * outside code stores in them.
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
        // If bindAccount suspends again, this same object is resumed later.
        Object fetchResult = this.owner.bindAccount(null, null, null, this);
        // Finished values are boxed into kotlin.Result; the suspension marker passes through.
        if (fetchResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResult;
        }
        return new Result(fetchResult);
    }
}
