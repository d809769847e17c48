package com.raltedex.library.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SDSendValidateButtonTest
{
    private int sends;

    @Test
    public void countsDownAndThenSendsAgain()
    {
        SDSendValidateButton button = new SDSendValidateButton(RuntimeEnvironment.getApplication());
        button.setmTextEnable("Send");
        button.setmTextDisable("s");
        button.updateViewState(true);
        button.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
        {
            @Override
            public void onTick()
            {
            }

            @Override
            public void onClickSendValidateButton()
            {
                sends++;
            }
        });

        button.performClick();
        assertEquals(1, sends);

        button.setmDisableTime(3);
        button.startTickWork();
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isEnabled());
        button.performClick();
        assertEquals(1, sends);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("Send", button.getText().toString());
        button.performClick();
        assertEquals(2, sends);
    }
}
