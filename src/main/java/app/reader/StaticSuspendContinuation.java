/*
 * Continuation used when the view model's static refreshChapterPages resumes. invokeSuspend stores
 * the incoming result, sets the sign bit of label and calls refreshChapterPages again, with the
 * model first and itself as the continuation.
 */
package app.reader;

import com.elrovan.ui.reader.ComicReaderActivityViewModel;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticSuspendContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ComicReaderActivityViewModel model;

   public StaticSuspendContinuation(ComicReaderActivityViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object value = ComicReaderActivityViewModel.refreshChapterPages(this.model, null, 0, null, this);
      // If the call suspends again, the marker is returned unchanged; otherwise the value is
      // wrapped in a Result.
      if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return value;
      }
      return new Result(value);
   }
}
