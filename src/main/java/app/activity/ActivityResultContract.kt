package app.activity

import android.content.Context
import android.content.Intent

/**
 * Contract for starting an activity for a result in a type-safe way.
 *
 * @param <I>  type of the input required to execute this contract
 * @param <O>  result type produced by this contract
 */
abstract class ActivityResultContract<I, O> {

    /**
     * Wraps a result that is delivered at once, without starting an activity. The value itself may
     * be null when O is nullable, which is why it sits in a wrapper.
     */
    class SynchronousResult<T> constructor(value: T) {
        val value: T = value
    }


    /**
     * Create an intent that starts the activity for this contract.
     *
     * @param context application context
     * @param input   an input as specified by starter used to define invocation of this contract
     * @return an intent used to start the activity
     */
    abstract fun createIntent(context: Context, input: I): Intent?

    /**
     * Convert a result code and result data to an output of this contract.
     *
     * @param resultCode result code set by the child activity
     * @param intent     optional result data
     * @return parsed output that corresponds to the provided result code and data
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Result to deliver directly instead of launching an activity; null by default,
     * so the activity is launched.
     *
     * @param context application context
     * @param input an input as specified by starter used to define invocation of this contract
     * @return a [SynchronousResult], or null
     */
    open fun getSynchronousResult(context: Context, input: I) =
        null as SynchronousResult<O>?
}
