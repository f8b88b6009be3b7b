/*
 * One-shot coroutine body that copies cached ad entitlement data into six Compose state holders:
 * daily counts for task and pure, the seconds left until each can next be watched, and two
 * booleans. It never suspends, so it finishes on its first run and returns Unit. create makes a
 * fresh instance over the same six holders for each new continuation, and invoke creates that
 * instance and then runs it.
 */
package app.task;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.elrovan.data.model.AdEntitlementSnapshot;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.download.AdEntitlementManager;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

public final class AdEntitlementCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ MutableIntState $taskCount$delegate;
    public final /* synthetic */ MutableIntState $pureCount$delegate;
    public final /* synthetic */ MutableIntState $taskNextWatchSeconds$delegate;
    public final /* synthetic */ MutableIntState $pureNextWatchSeconds$delegate;
    public final /* synthetic */ MutableState<Boolean> $canWatchTask;
    public final /* synthetic */ MutableState<Boolean> $canWatchPure;

    public AdEntitlementCollector(MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$taskCount$delegate = mutableIntState;
        this.$pureCount$delegate = mutableIntState2;
        this.$taskNextWatchSeconds$delegate = mutableIntState3;
        this.$pureNextWatchSeconds$delegate = mutableIntState4;
        this.$canWatchTask = mutableState;
        this.$canWatchPure = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdEntitlementCollector(this.$taskCount$delegate, this.$pureCount$delegate, this.$taskNextWatchSeconds$delegate, this.$pureNextWatchSeconds$delegate, this.$canWatchTask, this.$canWatchPure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the scope argument, and the fresh instance runs with Unit as its input.
        return ((AdEntitlementCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any state is written.
        ResultKt.throwOnFailure(obj);
        Lazy adEntitlementStore = AdEntitlementManager.kvDelegate;
        AdEntitlementManager.applyCachedFlags();
        // The snapshot is fetched again for each field, so the four values are not read from one
        // shared object; a null snapshot gives 0 for that field.
        AdEntitlementSnapshot adEntitlementSnapshot = AdEntitlementManager.cachedSnapshot();
        this.$taskCount$delegate.setIntValue(adEntitlementSnapshot != null ? adEntitlementSnapshot.getTaskDailyCount() : 0);
        AdEntitlementSnapshot adEntitlementSnapshot2 = AdEntitlementManager.cachedSnapshot();
        this.$pureCount$delegate.setIntValue(adEntitlementSnapshot2 != null ? adEntitlementSnapshot2.getPureDailyCount() : 0);
        AdEntitlementSnapshot adEntitlementSnapshot3 = AdEntitlementManager.cachedSnapshot();
        // When no snapshot is cached, 0L is passed to getRemainingSeconds as the next-watch time,
        // and its result becomes the stored seconds.
        this.$taskNextWatchSeconds$delegate.setIntValue(AdEntitlementManager.getRemainingSeconds(adEntitlementSnapshot3 != null ? adEntitlementSnapshot3.getTaskNextWatchAtMs() : 0L));
        AdEntitlementSnapshot adEntitlementSnapshot4 = AdEntitlementManager.cachedSnapshot();
        this.$pureNextWatchSeconds$delegate.setIntValue(AdEntitlementManager.getRemainingSeconds(adEntitlementSnapshot4 != null ? adEntitlementSnapshot4.getPureNextWatchAtMs() : 0L));
        // canWatchTask takes isComicAdFree() and canWatchPure takes isPureMode() directly, with no
        // inversion and no check against the counts.
        this.$canWatchTask.setValue(AdEntitlementManager.isComicAdFree());
        this.$canWatchPure.setValue(AdEntitlementManager.isPureMode());
        return Unit.INSTANCE;
    }
}
