package com.sunday.eventbus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The app's event bus. A registered object receives each posted event in its public
 * onEventMainThread(EventType) method, on the main thread.
 */
public class SDEventManager
{
    /**
     * Registers the object for the events its onEvent methods take. Screens register whether or
     * not they have such methods; one without any is left unregistered (EventBus refuses it).
     */
    public static void register(Object subscriber)
    {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber))
        {
            try
            {
                eventBus.register(subscriber);
            } catch (EventBusException e)
            {
                // no onEvent method: nothing to deliver to this object
            }
        }
    }

    public static void unregister(Object subscriber)
    {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event)
    {
        EventBus.getDefault().post(event);
    }
}
