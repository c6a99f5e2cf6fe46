/*
 * Provides a base continuation interceptor that wraps each intercepted continuation in a
 * DispatchedContinuation bound to this dispatcher, so resumed work is handed to the subclass's
 * dispatch. Subclasses supply dispatch; isDispatchNeeded defaults to true, and limitedParallelism
 * checks its argument before wrapping this dispatcher in a LimitedDispatcher.
 */
package coroutine

import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.LimitedDispatcher
import kotlinx.coroutines.internal.checkParallelism

public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true
    open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The `as` cast throws ClassCastException for any continuation that interceptContinuation
        // did not produce.
        val dispatchedContinuation = continuation as DispatchedContinuation<*>
        dispatchedContinuation.release()
    }

    @ExperimentalStdlibApi
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor,
        { it as? CoroutineDispatcher })
    override fun toString(): String = DebugStrings.classSimpleName(this) + '@' + DebugStrings.hexAddress(this)
}
