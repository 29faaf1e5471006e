package app.coroutine;

import java.util.Objects;

import app.ads.CloseableUtils;
import com.bumptech.glide.StartModeCheck;
import core.Unit;
import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;
import functions.Function2;
import internal.ScopedCoroutine;
import internal.ThreadContextUtils;
import intrinsics.CoroutineSingletons;
import util.ColorUtil;

public final class CoroutineBuilders {

    /**
     * The parent and mask are not used; the handle always has a null parent.
     */
    public static CompletableHandle completableHandle$default(Job parent, int mask) {
        return new CompletableHandleImpl<>(null);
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
        CoroutineContext coroutineContextNewCoroutineContext = ContextUtils.newCoroutineContext(coroutineScope, coroutineContext);
        StartModeCheck.check(start);
        // 2 表示延迟启动
        boolean isLazy = start == 2;
        // Only the lazy variant receives the block at construction; the other receives it through
        // start().
        DeferredCoroutine deferredCoroutine = isLazy ? new LazyDeferredCoroutine(coroutineContextNewCoroutineContext, function2) : new DeferredCoroutine(coroutineContextNewCoroutineContext, true);
        deferredCoroutine.start(start, deferredCoroutine, function2);
        return deferredCoroutine;
    }

    public static final Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        // Zero or negative delays return Unit without suspending.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl<>(ColorUtil.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Long.MAX_VALUE schedules no timer, leaving the call suspended until it is resumed
        // another way.
        if (timeMillis < Long.MAX_VALUE) {
            CoroutineContext.Element element = cancellableContinuationImpl.context.get(ContinuationInterceptor.Key.INSTANCE);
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
        CoroutineContext coroutineContextNewCoroutineContext = ContextUtils.newCoroutineContext(coroutineScope, coroutineContext);
        StartModeCheck.check(start);
        // 2 表示延迟启动
        boolean isLazy = start == 2;
        AbstractCoroutine<Unit> abstractCoroutine = isLazy ? new LazyStandaloneCoroutine(coroutineContextNewCoroutineContext, function2) : new StandaloneCoroutine(coroutineContextNewCoroutineContext, true);
        abstractCoroutine.start(start, abstractCoroutine, function2);
        return abstractCoroutine;
    }

    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            Continuation<? super T> continuation) {
        CoroutineContext context = continuation.getContext();
        CoroutineContext coroutineContextPlus = context.plus(coroutineContext);
        CloseableUtils.checkContext(coroutineContextPlus);
        // When the merged context is unchanged, the block runs in place with no dispatch.
        if (coroutineContextPlus == context) {
            ScopedCoroutine scopedCoroutine = new ScopedCoroutine<>(coroutineContextPlus, continuation, true);
            return ColorUtil.startUndispatchedOrReturn(scopedCoroutine, scopedCoroutine, function2);
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        // With the same interceptor, the block starts undispatched. Thread-context elements are
        // installed for the call and restored in finally, even if it throws.
        if (Objects.equals(coroutineContextPlus.get(key), context.get(key))) {
            UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(coroutineContextPlus, continuation);
            Object objUpdateThreadContext = ThreadContextUtils.updateThreadContext(coroutineContextPlus, null);
            try {
                return ColorUtil.startUndispatchedOrReturn(undispatchedCoroutine, undispatchedCoroutine, function2);
            } finally {
                ThreadContextUtils.restoreThreadContext(coroutineContextPlus, objUpdateThreadContext);
            }
        }
        // With a different interceptor, the block is started in mode 1, and either the suspend
        // marker or the result is returned.
        DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine<>(coroutineContextPlus, continuation);
        dispatchedCoroutine.start(1, dispatchedCoroutine, function2);
        return dispatchedCoroutine.getResult();
    }
}
