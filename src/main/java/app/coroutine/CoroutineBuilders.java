/*
 * Static helpers that mirror Kotlin default-argument calls into kotlinx.coroutines. launch and
 * async take a bit mask that selects which arguments fall back to defaults, and delay suspends
 * through the context's Delay. withContext picks one of three ways to run a suspend block in the
 * merged context. The Function2 blocks passed in are suspend lambdas.
 */
package app.coroutine;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class CoroutineBuilders {

    /**
     * Creates a CompletableDeferred with no parent job, so completing or cancelling it is up to
     * the holder.
     */
    public static CompletableDeferred completableHandle$default(Job parent, int mask) {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, int start, Function2 block, int mask, Object marker) {
        // Bit 1 of mask restores the empty context and bit 2 the default start; a mask of 2 turns
        // any start into 1, which is CoroutineStart.DEFAULT.
        if ((mask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        // start is the CoroutineStart ordinal plus 1 (1 默认, 2 表示延迟启动). The (lazy) deferred
        // coroutine classes are package-private in kotlinx.coroutines, so its own async builds them.
        return BuildersKt.async(coroutineScope, coroutineContext, CoroutineStart.values()[start - 1], block);
    }

    public static final Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        // Zero or negative delays return Unit at once without suspending.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Long.MAX_VALUE is never scheduled, so the continuation stays suspended until it is
        // cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            // The dispatcher serves as the Delay when it implements that interface; otherwise
            // DefaultExecutor schedules the resume.
            CoroutineContext.Element element = cancellable.getContext().get(ContinuationInterceptor.Key);
            Delay delay = element instanceof Delay ? (Delay) element : null;
            if (delay == null) {
                delay = DefaultExecutor.INSTANCE;
            }
            delay.scheduleResumeAfterDelay(timeMillis, cancellable);
        }
        // getResult yields COROUTINE_SUSPENDED while the timer has not fired, and any other
        // outcome resolves to Unit.
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, int start, Function2 block, int mask, Object marker) {
        if ((mask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        // start is the CoroutineStart ordinal plus 1 (1 默认, 2 表示延迟启动). The (lazy) standalone
        // coroutine classes are package-private in kotlinx.coroutines, so its own launch builds them.
        return BuildersKt.launch(coroutineScope, coroutineContext, CoroutineStart.values()[start - 1], block);
    }

    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        CoroutineContext context = continuation.getContext();
        CoroutineContext newContext = context.plus(coroutineContext);
        // Throws if the merged context's job is already cancelled, before any block runs.
        JobKt.ensureActive(newContext);
        // Reference equality holds when the added context brings nothing new, for example
        // EmptyCoroutineContext, and the block then runs in place on the caller's context.
        if (newContext == context) {
            ScopeCoroutine scopedCoroutine = new ScopeCoroutine<>(newContext, continuation);
            return UndispatchedKt.startUndispatchedOrReturn(scopedCoroutine, scopedCoroutine, block);
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
        // With the same interceptor but other elements changed, no thread switch is needed, so the
        // block starts undispatched with thread-context elements installed and then restored in
        // finally, even if it throws.
        if (Objects.equals(newContext.get(key), context.get(key))) {
            UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(newContext, continuation);
            Object oldThreadContext = ThreadContextKt.updateThreadContext(newContext, null);
            try {
                return UndispatchedKt.startUndispatchedOrReturn(undispatchedCoroutine, undispatchedCoroutine, block);
            } finally {
                ThreadContextKt.restoreThreadContext(newContext, oldThreadContext);
            }
        }
        // A different dispatcher means the block is dispatched, and the result is either its value
        // or COROUTINE_SUSPENDED until it resumes the caller.
        DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine<>(newContext, continuation);
        dispatchedCoroutine.start(CoroutineStart.DEFAULT, dispatchedCoroutine, block);
        return dispatchedCoroutine.getResult$kotlinx_coroutines_core();
    }
}
