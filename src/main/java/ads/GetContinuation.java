/*
 * Resume frame for the static ComicRepository.downloadComicZip, with the owner passed explicitly.
 * Whatever that method returns, the suspension marker or a result, goes back unwrapped.
 */
package ads;

import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class GetContinuation extends CoroutineImpl {
    /**
     * cursor and offset are public and are never written here.
     */
    public ComicRepository cursor;
    public Object result;
    public int label;
    public long offset;
    public final ComicRepository owner;

    public GetContinuation(ComicRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the step, so 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return ComicRepository.downloadComicZip(owner, 0L, this);
    }
}
