/*
 * Resume frame for the static DramaRepository.loadHomeDataFromHomeZip, with the owner passed
 * explicitly. Its return value goes back unwrapped, the suspension marker included.
 */
package ads;

import app.model.Continuation;
import coroutines.CoroutineImpl;

import java.util.ArrayList;

public final class InstanceQueryContinuation extends CoroutineImpl {
    /**
     * key, pending, value and items are public and are never set in this class.
     */
    public Object key;
    public int label;
    public final DramaRepository owner;
    public ArrayList pending;
    public Object result;
    public Object value;
    public ArrayList items;

    public InstanceQueryContinuation(DramaRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set and the low 31 bits keep the step: 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return DramaRepository.loadHomeDataFromHomeZip(this.owner, null, this);
    }
}
