package com.oracle.truffle.runtime.jfr;

import java.lang.annotation.Annotation;

/**
 * Creates {@link Event}s.
 */
public interface EventFactory {

    /**
     * Provider of {@link EventFactory}.
     */
    interface Provider {

        /**
         * Returns the factory this provider supplies. Callers can check isInitialized on that
         * factory and register an initialization listener if they need to defer work until it is
         * fully set up.
         */
        EventFactory getEventFactory();
    }

    /**
     * Returns the required annotation for an event.
     *
     * @return the required annotation
     */
    Class<? extends Annotation> getRequiredAnnotation();

    /**
     * Returns {@code true} if the event factory has been fully initialized.
     *
     * @return {@code true} if fully initialized
     */
    boolean isInitialized();

    /**
     * Adds a {@link Runnable} which will be called when the event factory becomes initialized.
     *
     * @param listener the listener to call
     */
    void addInitializationListener(Runnable listener);

    /**
     * Creates compilation event.
     *
     * @return compilation event
     */
    CompilationEvent createCompilationEvent();

    /**
     * Creates deoptimization event.
     *
     * @return deoptimization event
     */
    DeoptimizationEvent createDeoptimizationEvent();

    /**
     * Creates invalidation event.
     *
     * @return invalidation event
     */
    InvalidationEvent createInvalidationEvent();

    /**
     * Creates compilation statistics event.
     *
     * @return compilation statistics event
     */
    CompilationStatisticsEvent createCompilationStatisticsEvent();

    /**
     * Adds a periodic event task.
     *
     * @param eventClass the {@link Event} type
     * @param task the task to be called
     */
    void addPeriodicEvent(Class<? extends Event> eventClass, Runnable task);

    /**
     * Removes the periodic event task.
     *
     * @param eventClass the {@link Event} type
     * @param task the task to be removed
     */
    void removePeriodicEvent(Class<? extends Event> eventClass, Runnable task);
}
