package di

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The app's event bus: events posted here reach every subscriber of their type.
 */
class EventBus private constructor() {
    /**
     * Serialized so posts from several threads reach subscribers one at a time.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * A PublishSubject keeps nothing: a subscriber sees only events posted after it subscribed.
     */
    fun <T : Any> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)

    fun <T : Any> observe(type: Class<T>): Observable<T> = toObservable(type)

    fun get(): EventBus = this

    fun getBus(): EventBus = this

    companion object {
        @JvmField
        val instance = EventBus()

        fun getInstance(): EventBus = instance

        fun getDefault(): EventBus = instance
    }
}
