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
     * The parent and mask are not used; the handle always has a null parent.
     */
    public static CompletableDeferred completableHandle$default(Job parent, int mask) {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    /**
     * Mask bit 1 replaces the context with the empty context, and bit 2 forces start to 1; mask 3
     * applies both. The marker is not used.
     */
    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, int start, Function2 function2, int mask, Object marker) {
        if ((mask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        // start is the CoroutineStart ordinal plus 1 (1 默认, 2 表示延迟启动). The (lazy) deferred
        // coroutine classes are package-private in kotlinx.coroutines, so its own async builds them.
        return BuildersKt.async(coroutineScope, coroutineContext, CoroutineStart.values()[start - 1], function2);
    }

    public static final Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        // Zero or negative delays return Unit without suspending.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Long.MAX_VALUE schedules no timer, leaving the call suspended until it is resumed
        // another way.
        if (timeMillis < Long.MAX_VALUE) {
            CoroutineContext.Element element = cancellableContinuationImpl.getContext().get(ContinuationInterceptor.Key);
            // The interceptor's own Delay is preferred when it implements one; otherwise the
            // default executor is used.
            Delay delay = element instanceof Delay ? (Delay) element : null;
            if (delay == null) {
                delay = DefaultExecutor.INSTANCE;
            }
            delay.scheduleResumeAfterDelay(timeMillis, cancellableContinuationImpl);
        }
        Object result = cancellableContinuationImpl.getResult();
        // Any result other than the suspend marker is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Same defaulting rules as async$default: bit 1 sets the empty context and bit 2 sets start to
     * 1.
     */
    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, int start, Function2 function2, int mask, Object marker) {
        if ((mask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        // start is the CoroutineStart ordinal plus 1 (1 默认, 2 表示延迟启动). The (lazy) standalone
        // coroutine classes are package-private in kotlinx.coroutines, so its own launch builds them.
        return BuildersKt.launch(coroutineScope, coroutineContext, CoroutineStart.values()[start - 1], function2);
    }

    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            Continuation<? super T> continuation) {
        CoroutineContext context = continuation.getContext();
        CoroutineContext coroutineContextPlus = context.plus(coroutineContext);
        JobKt.ensureActive(coroutineContextPlus);
        // When the merged context is unchanged, the block runs in place with no dispatch.
        if (coroutineContextPlus == context) {
            ScopeCoroutine scopedCoroutine = new ScopeCoroutine<>(coroutineContextPlus, continuation);
            return UndispatchedKt.startUndispatchedOrReturn(scopedCoroutine, scopedCoroutine, function2);
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
        // With the same interceptor, the block starts undispatched. Thread-context elements are
        // installed for the call and restored in finally, even if it throws.
        if (Objects.equals(coroutineContextPlus.get(key), context.get(key))) {
            UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(coroutineContextPlus, continuation);
            Object objUpdateThreadContext = ThreadContextKt.updateThreadContext(coroutineContextPlus, null);
            try {
                return UndispatchedKt.startUndispatchedOrReturn(undispatchedCoroutine, undispatchedCoroutine, function2);
            } finally {
                ThreadContextKt.restoreThreadContext(coroutineContextPlus, objUpdateThreadContext);
            }
        }
        // With a different interceptor, the block is started in mode 1, and either the suspend
        // marker or the result is returned.
        DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine<>(coroutineContextPlus, continuation);
        dispatchedCoroutine.start(CoroutineStart.DEFAULT, dispatchedCoroutine, function2);
        return dispatchedCoroutine.getResult$kotlinx_coroutines_core();
    }
}
