/*
 * Sealed base that combines MainCoroutineDispatcher with Delay and adds no members.
 */
package mainthread

import coroutine.Delay
import coroutine.MainCoroutineDispatcher

sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {

}
