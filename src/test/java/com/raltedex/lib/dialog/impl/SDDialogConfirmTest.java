package com.raltedex.lib.dialog.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.dialog.ISDDialogConfirm;
import com.raltedex.lib.dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDDialogConfirmTest
{
    @Test
    public void buttonsCallTheCallbackWhichDismisses()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        SDDialogConfirm dialog = new SDDialogConfirm(activity);
        dialog.setTextTitle("Tips");
        dialog.setTextContent("Remove this item?");
        dialog.setCallback(new ISDDialogConfirm.Callback()
        {
            @Override
            public void onClickCancel(View v, SDDialogBase dialog)
            {
                clicks.add("cancel");
            }

            @Override
            public void onClickConfirm(View v, SDDialogBase dialog)
            {
                clicks.add("confirm");
                dialog.dismiss();
            }
        });
        dialog.showCenter();

        assertEquals("Tips", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Remove this item?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("cancel", clicks.get(0));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("confirm", clicks.get(1));
        assertFalse(dialog.isShowing());
    }
}
