/*
 * Lists the app's languages with the saved choice ticked and, when a row is clicked, stores that
 * choice, applies it and restarts the app from InitActivity in a fresh task. The clicked row's
 * position is the number saved, so the order of NAMES must match the numbers that LanguageUtils
 * and SPUtil use.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.raltedex.yours.activity.international.SPUtil;
import com.raltedex.yours.adapter.LanguageAdapter;
import com.raltedex.yours.model.LanguageItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The language choice: row N is LanguageUtils' selection N (0 follows the system). Choosing one
 * saves it, applies it and starts the app again.
 */
public class LanguageActivity extends BaseTitleActivity
{
    /**
     * The index into this array is the number saved for that language; reordering it changes what
     * every saved number means.
     */
    private static final int[] NAMES = {R.string.language_system, R.string.language_zh_cn, R.string.language_zh_tw,
            R.string.language_en, R.string.language_vi, R.string.language_ms};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_language);
        mTitle.setMiddleTextTop(getString(R.string.main_entry_language));
        // -1 when nothing has been saved yet.
        int select = SPUtil.getInstance(this).getSelectLanguage();
        List<LanguageItemModel> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++)
        {
            LanguageItemModel model = new LanguageItemModel();
            model.setLanguage_name(getString(NAMES[i]));
            // Math.max turns the unsaved -1 into 0, so a user who never chose sees the system row
            // ticked; a saved 3 ticks the fourth row.
            model.setSelected(i == Math.max(select, 0));
            list.add(model);
        }
        LanguageAdapter adapter = new LanguageAdapter(list, this);
        adapter.setItemClickCallback(new SDItemClickCallback<LanguageItemModel>()
        {
            @Override
            public void onItemClick(int position, LanguageItemModel item, View view)
            {
                // The clicked row's position is saved as the selection before the language is
                // applied.
                LanguageUtils.saveSelectLanguage(LanguageActivity.this, position, null);
                LanguageUtils.changeAppLanguage(LanguageActivity.this);
                Intent intent = new Intent(LanguageActivity.this, InitActivity.class);
                // NEW_TASK with CLEAR_TASK ends every activity of the current task, this one
                // included, so each screen is created again in the new language rather than
                // keeping the old texts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        ((ListView) findViewById(R.id.lv_language)).setAdapter(adapter);
    }
}
