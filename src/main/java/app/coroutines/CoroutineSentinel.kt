/*
 * Every member of this continuation reports completion: context and resumeWith throw
 * IllegalStateException through error, and toString returns the same text.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Marks a released interception cache; it must never be resumed.
 */
internal class CoroutineSentinel private constructor() : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"

    companion object {
        /**
         * The private constructor leaves this shared instance as the only one.
         */
        val instance: Continuation<Any?> = CoroutineSentinel()
    }
}
