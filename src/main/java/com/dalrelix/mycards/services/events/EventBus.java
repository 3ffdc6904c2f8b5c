/*
 * Process-wide publish/subscribe hub built on a single serialized RxRelay PublishRelay. Any object
 * can be posted, and subscribers either take everything or filter by class.
 */
package com.dalrelix.mycards.services.events;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public final class EventBus {

    /**
     * Volatile plus the double check in getInstance gives every thread the same single instance.
     */
    private static volatile EventBus instance = null;

    /**
     * Serialized, so posts from several threads, such as service worker threads, do not reach
     * subscribers concurrently. A PublishRelay never terminates, and subscribers get only events
     * posted after they subscribe.
     */
    private final Relay<Object> subject = PublishRelay.create().toSerialized();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public Observable<Object> getObservable() {
        return subject;
    }

    public void post(Object object) {
        subject.accept(object);
    }

    public <T> Observable<T> observe(final Class<T> eventType) {
        // Filters by class, e.g. observe(BarcodeEvent.class) skips StatusEvent objects on the same
        // stream.
        return getObservable().ofType(eventType);
    }

}
