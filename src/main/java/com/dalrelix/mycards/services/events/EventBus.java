package com.dalrelix.mycards.services.events;

import f.a.q;

public final class EventBus {

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile EventBus instance = null;

    private final c.c.b.c_2 subject = c.c.b.b_2.d().c();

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

    public q<Object> getObservable() {
        return subject;
    }

    /**
     * Called from service worker threads as well as other callers.
     */
    public void post(Object object) {
        subject.accept(object);
    }

    public <T> q<T> observe(final Class<T> eventType) {
        return getObservable().b(eventType);
    }

}
