package app.coroutines

import kotlin.coroutines.Continuation

/**
 * Base of the continuation classes here: it keeps the continuation to resume when this one
 * completes; null while the object is still an unstarted lambda.
 */
internal abstract class BaseContinuation(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Hands a continuation made by an interceptor back to it; nothing was intercepted here.
     */
    protected open fun releaseIntercepted() {
    }
}
