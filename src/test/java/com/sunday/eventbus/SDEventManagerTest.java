package com.sunday.eventbus;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDEventManagerTest
{
    public static class Subscriber
    {
        final List<String> received = new ArrayList<>();

        public void onEventMainThread(String event)
        {
            received.add(event);
        }
    }

    @Test
    public void deliversPostedEventsToRegisteredSubscribersOnly()
    {
        Subscriber subscriber = new Subscriber();
        SDEventManager.register(subscriber);
        SDEventManager.post("first");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.received.size());
        assertEquals("first", subscriber.received.get(0));

        SDEventManager.unregister(subscriber);
        SDEventManager.post("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.received.size());
    }

    @Test
    public void registeringAnObjectWithoutEventMethodsIsHarmless()
    {
        Object screen = new Object();
        SDEventManager.register(screen);
        SDEventManager.post("event");
        SDEventManager.unregister(screen);
    }
}
