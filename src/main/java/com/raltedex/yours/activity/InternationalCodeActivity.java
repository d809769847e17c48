/*
 * Lets the user pick a country or region calling code from a local database and returns it to the
 * caller. On start it seeds the data if it is missing and closes if seeding fails. A CursorLoader
 * run through LoaderManager fills a CursorAdapter list. The search header restarts the loader with
 * a LIKE pattern. The letter sidebar scrolls to the first row whose capital column starts with the
 * touched letter. Tapping a row returns its code and name as result extras.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.xianrou.widget.varunest.sparkbutton.heplers.Utils;
import com.raltedex.yours.activity.international.ContactSearchView;
import com.raltedex.yours.activity.international.InternationalCodeAdapter;
import com.raltedex.yours.activity.international.InternationalCodeManager;
import com.raltedex.yours.activity.international.InternationalDBReader;
import com.raltedex.yours.activity.international.OverlayTextView;
import com.raltedex.yours.activity.widget.LetterListView;

public class InternationalCodeActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener,LetterListView.OnTouchingLetterChangedListener{
    /**
     * Loader id. It is used for initLoader, for restartLoader, and in every callback to ignore
     * other loaders.
     */
    public static final int ID = 1;
    private ContactSearchView contactSearchView;
    InternationalCodeAdapter internationalCodeAdapter;
    ListView listView;
    LetterListView letterListView;
    private OverlayTextView overlayTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_code);
        init();
    }
    private void init() {
        initTitle();
        // The database is seeded only when the data is missing, so repeated openings reuse what is
        // already stored.
        if(!InternationalDBReader.checkInternationalExists(this)){
            boolean result = InternationalDBReader.initInternationalCodeAData(this);
            if(!result){
                //初始化国际区号数据失败
                finish();
            }
        }
        initView();
        initDateBind();
        initLetterView();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop("选择国家或地区");
    }

    private void initLetterView() {
        overlayTextView = new OverlayTextView(this);
    }

    private void initView() {
        contactSearchView = new ContactSearchView(this, "搜索");
        // The second argument is null; only the search-start listener is given.
        contactSearchView.initSearchView(onStartSearchContactListener, null);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.addHeaderView(contactSearchView);
        letterListView=(LetterListView) findViewById(R.id.letterlistview);
        letterListView.setOnTouchingLetterChangedListener(this);
		/*addHeaderView方法得在setAdapter之前否则会出现异常ContactSearchView cannot cast to android.widget.CursorAdapter*/
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(Utils.dpToPx(this,30), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, contactSearchView.getEditSearchHeight(), 0, 0);
        letterListView.setLayoutParams(layoutParams);

    }
    private void initDateBind() {
        // The adapter starts with no cursor and gets one when the loader delivers its first
        // result.
        internationalCodeAdapter=new InternationalCodeAdapter(InternationalCodeActivity.this,null);
        listView.setAdapter(internationalCodeAdapter);
        // initLoader reuses an existing loader with this id if one exists; otherwise it creates
        // one with no filter.
        getSupportLoaderManager().initLoader(ID,null, cursorLoaderCallBack);
    }

    @Override
    protected void onDestroy() {
        // The overlay is removed before the base teardown runs.
        overlayTextView.removeView();
        super.onDestroy();
    }

    private ContactSearchView.OnStartSearchContactEventListener onStartSearchContactListener = new ContactSearchView.OnStartSearchContactEventListener() {
        @Override
        public void onStartSearchContact(String cloudConstant) {
            searchContact(cloudConstant);
        }
    };
    /**
     * An empty or null query leaves the bundle null, and restartLoader then reloads the full
     * unfiltered list.
     */
    private void searchContact(String cloudConstant) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(cloudConstant)) {
            bundle = new Bundle();
            bundle.putString("cloudconstant_key", cloudConstant);
        }
        getSupportLoaderManager().restartLoader(ID, bundle,cursorLoaderCallBack);
    }
    private LoaderManager.LoaderCallbacks<Cursor> cursorLoaderCallBack = new LoaderManager.LoaderCallbacks<Cursor>(){

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            CursorLoader cursorLoader = null;
            String cloudConstant = null;
            if (bundle != null) {
                cloudConstant = bundle.getString("cloudconstant_key");
            }
            if(id == ID){
                // With no filter, rows are sorted by the capital column, which is the same column
                // the letter sidebar searches.
                if(TextUtils.isEmpty(cloudConstant)){
                    cursorLoader = new CursorLoader(InternationalCodeActivity.this, InternationalCodeManager.getInternationalCodeUri(InternationalCodeActivity.this), InternationalCodeManager.PROJECTION, null, null,InternationalCodeManager.getCapital(InternationalCodeActivity.this));
                }else{
                    // The term is wrapped as "%term%", passed as five identical selection
                    // arguments, and filtered rows are sorted by "first_abb".
                    String selargs = "%"+cloudConstant+"%";
                    cursorLoader = new CursorLoader(InternationalCodeActivity.this, InternationalCodeManager.getInternationalCodeUri(InternationalCodeActivity.this), InternationalCodeManager.PROJECTION, InternationalCodeManager.getQuerySelection(InternationalCodeActivity.this), new String[]{selargs,selargs,selargs,selargs,selargs}, "first_abb");
                }
            }
            // A loader id other than ID yields null.
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if(loader.getId() == ID && internationalCodeAdapter != null){
                // swapCursor hands the new cursor to the adapter. The loader keeps ownership and
                // closes old cursors.
                internationalCodeAdapter.swapCursor(cursor);
            }


        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if(loader.getId() == ID && internationalCodeAdapter != null){
                // On reset the adapter drops its cursor so it no longer reads a cursor the loader
                // is about to close.
                internationalCodeAdapter.swapCursor(null);
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // Position 0 is the search header, so it is ignored; data rows start at position 1.
        if (pos < 1) {
            return;
        }
        Cursor cursor=internationalCodeAdapter.getCursor();
        // moveToFirst, then a relative move of pos-1, lands on row pos-1. For example, a tap at
        // list position 3 reads cursor row 2, the third country.
        if (cursor.moveToFirst()){
            cursor.move(pos-1);
            int code=cursor.getInt(cursor.getColumnIndex("code"));
            String name=cursor.getString(cursor.getColumnIndex(InternationalCodeManager.getName(InternationalCodeActivity.this)));
            Intent i=new Intent();

            // The code is returned as an int under "code" and the name under "name". The name
            // comes from the column that getName chooses.
            i.putExtra("code", code);
            i.putExtra("name", name);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        if (listView.getCount() > 0) {
            // '#' scrolls to the top, where the search header sits.
            if (s=='#'){
                listView.setSelection(0);
                return;
            }
            Cursor cursor = internationalCodeAdapter.getCursor();
            if (cursor == null) {
                return;
            }
            overlayTextView.setText(s);
            int position = cursor.getPosition();
            String letterColumnsName = InternationalCodeManager.getCapital(InternationalCodeActivity.this);
            if (position >= 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String capital = cursor.getString(cursor.getColumnIndex(letterColumnsName));
                        char letter = ' ';
                        if (capital != null && capital.length() > 0) {
                            letter = capital.charAt(0);
                        }
                        // The first matching row wins. For example, a match at cursor row 5 with
                        // one header selects list position 6. If no row matches, the list does not
                        // scroll.
                        if (letter == s) {
                            int pos = cursor.getPosition();
                            listView.setSelection(pos + listView.getHeaderViewsCount());
                            break;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.moveToPosition(position);
            }

        }

    }
}
