package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedex.mall.event.CartEvent;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
    public static class CartScreen extends BaseActivity
    {
        int received;

        public void onEventMainThread(CartEvent event)
        {
            received++;
        }
    }

    @Test
    public void eventsReachTheScreenOnlyWhileItLives()
    {
        ActivityController<CartScreen> controller = Robolectric.buildActivity(CartScreen.class).setup();
        CartScreen screen = controller.get();

        SDEventManager.post(new CartEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.received);

        controller.pause().stop().destroy();
        SDEventManager.post(new CartEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.received);
    }
}
