package com.raltedex.library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltedex.library.model.SelectableModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SDSelectManagerTest
{
    private final List<String> calls = new ArrayList<>();

    private SDSelectManager<SelectableModel> manager(SDSelectManager.Mode mode, final List<SelectableModel> items)
    {
        SDSelectManager<SelectableModel> manager = new SDSelectManager<>();
        manager.setMode(mode);
        manager.setItems(items);
        manager.addSelectCallback(new SDSelectManager.SelectCallback<SelectableModel>()
        {
            @Override
            public void onNormal(int index, SelectableModel item)
            {
                calls.add("normal " + index + " " + item.isSelected());
            }

            @Override
            public void onSelected(int index, SelectableModel item)
            {
                calls.add("selected " + index + " " + item.isSelected());
            }
        });
        return manager;
    }

    @Test
    public void mustOneModeMovesButNeverClearsTheSelection()
    {
        List<SelectableModel> items = Arrays.asList(new SelectableModel(), new SelectableModel());
        SDSelectManager<SelectableModel> manager = manager(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED, items);

        manager.performClick(0);
        manager.performClick(0);
        manager.performClick(items.get(1));

        assertEquals("[selected 0 true, normal 0 false, selected 1 true]", calls.toString());
        assertEquals(1, manager.getSelectedIndex());
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
    }

    @Test
    public void singleModeClearsOnSecondClick()
    {
        List<SelectableModel> items = Arrays.asList(new SelectableModel(), new SelectableModel());
        SDSelectManager<SelectableModel> manager = manager(SDSelectManager.Mode.SINGLE, items);

        manager.performClick(1);
        manager.performClick(1);

        assertEquals("[selected 1 true, normal 1 false]", calls.toString());
        assertEquals(-1, manager.getSelectedIndex());
    }
}
