/*
 * Tests the address book screens end to end against a stub server: adding, editing and deleting an
 * address, and refusing a short phone number. openBook serves a fixture built from BASE, logs in
 * as the first account and opens the book. The add and edit forms are then built from the intents
 * the book started for a result, so each form gets the extras the book gave it. Assertions read
 * the server's address list through MallOrderTestSupport and wait on it, because the forms'
 * requests finish asynchronously. tearDown stops whichever server the test started.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The address book: adding, editing and deleting addresses change the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChooseAddressActivityTest {
    /**
     * A single-quoted JSON fragment without outer braces, so tests can append an addresses list;
     * it holds two accounts, one country with rg_code 60 and one province with id 601 under it.
     */
    private static final String BASE = "'accounts':[{'user_id':'100001','mall_token':'t-ann'},{'user_id':'100002','mall_token':'t-bo'}],"
            + "'regions':[{'rg_code':60,'name':'Malaysia'}],"
            + "'child_regions':[{'id':601,'parent_id':0,'rg_code':60,'name':'Johor'}]";
    /**
     * An address of the first account, already marked as default, with country 60 and province
     * 601.
     */
    private static final String ADDRESS = "{'address_id':4,'user_id':'100001','consignee':'Ann','mobile':'5551234',"
            + "'mobile_rg_code':'+60','country':60,'province':601,'zipcode':'80000','address':'1 Main St','is_default':1}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown() {
        // The server is created only inside openBook, so a test that fails before that leaves the
        // field null.
        if (server != null) {
            server.stop();
        }
    }

    private ChooseAddressActivity openBook(String data) throws Exception {
        // Wraps the fragment in braces to form one JSON object; for example, BASE plus
        // ",'addresses':[...]" becomes the whole fixture.
        server = MallOrderTestSupport.serve(folder.getRoot(), "{" + data + "}");
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
        Intent intent = new Intent(App.getApplication(), ChooseAddressActivity.class).putExtra("type", "sub");
        ChooseAddressActivity book = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
        // Idling lets the book's first requests and their callbacks run before the caller looks at
        // its views.
        MallOrderTestSupport.idle();
        return book;
    }

    /**
     * Waits on a condition that reads the server's own data, with one description shared by all
     * address checks.
     */
    private static void waitForServer(final StubServer server, final Callable<Boolean> condition) throws Exception {
        MallOrderTestSupport.waitFor("the server's addresses", condition);
    }

    @Test
    public void addingAnAddressStoresItWithTheChosenRegions() throws Exception {
        ChooseAddressActivity book = openBook(BASE);
        // With no addresses the list is hidden, and the empty-book panel with its add link is
        // shown instead.
        MallOrderTestSupport.waitFor("the empty book", () -> book.findViewById(R.id.list_list_lv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, book.findViewById(R.id.null_addaddress_rl).getVisibility());
        book.findViewById(R.id.null_addaddress_tv).performClick();
        // The form is started for a result, so its intent comes from the book's result queue
        // rather than the plain start queue.
        Intent addIntent = shadowOf(book).getNextStartedActivityForResult().intent;
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup();
        AddAddressActivity add = controller.get();

        ((EditText) add.findViewById(R.id.name_et)).setText("Ann");
        ((EditText) add.findViewById(R.id.phone_et)).setText("5551234");
        // The phone code picker is also started for a result; delivering RESULT_OK with
        // region_code 60 acts as picking that country, and the stored mobile_rg_code later reads
        // +60.
        add.findViewById(R.id.phone_code_iv).performClick();
        Intent regionResult = new Intent().putExtra("region_code", 60);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, regionResult);
        // Tapping the area field opens a country dialog and then a province dialog, and the field
        // ends up with both names joined without a space.
        add.findViewById(R.id.area_et).performClick();
        pick(ShadowDialog.getLatestDialog(), "Malaysia");
        pick(ShadowDialog.getLatestDialog(), "Johor");
        MallOrderTestSupport.waitFor("the region pick", () -> ((EditText) add.findViewById(R.id.area_et)).length() > 0);
        assertEquals("MalaysiaJohor", ((EditText) add.findViewById(R.id.area_et)).getText().toString());
        ((EditText) add.findViewById(R.id.zipcode_et)).setText("80000");
        ((EditText) add.findViewById(R.id.detail_address_et)).setText("1 Main St");
        add.findViewById(R.id.tv_save).performClick();
        // Saving sends the address, and the first address of an empty book is stored as the
        // default, as asserted below.
        waitForServer(server, () -> MallOrderTestSupport.list(server, "addresses").size() == 1);

        JSONObject stored = MallOrderTestSupport.list(server, "addresses").getJSONObject(0);
        assertEquals("100001", stored.getString("user_id"));
        assertEquals("Ann", stored.getString("consignee"));
        assertEquals("+60", stored.getString("mobile_rg_code"));
        // Country and province are stored as the ids picked in the dialogs, 60 and 601, not as
        // their names.
        assertEquals("60", stored.getString("country"));
        assertEquals("601", stored.getString("province"));
        assertEquals(1, stored.getIntValue("is_default"));
        // After a successful save the form finishes and returns RESULT_OK to the book.
        MallOrderTestSupport.waitFor("the form to close", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /**
     * Taps the row of the region list in the area dialog that shows name.
     */
    private static void pick(Dialog dialog, String name) throws Exception {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv);
        // RecyclerView creates row views only during layout, which Robolectric does not run by
        // itself, so each try measures and lays out the list on a 1080 by 1920 area before looking
        // for a row that shows name. Retrying covers rows that are filled in after the dialog
        // opens.
        MallOrderTestSupport.waitFor("the region " + name, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.ttt)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        // Clicks every laid-out row whose text matches; with the fixture's one country and one
        // province, that is a single row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.ttt)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
    }

    private EditAddressActivity openEditor(ChooseAddressActivity book) throws Exception {
        ListView list = (ListView) book.findViewById(R.id.list_list_lv);
        // The list may carry header views, so an address has loaded only once the count exceeds
        // the header count.
        MallOrderTestSupport.waitFor("the address list", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Builds the view for the first address straight from the adapter, without the list laying
        // it out, and taps its edit area.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.edit_rl).performClick();
        Intent editIntent = shadowOf(book).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
    }

    @Test
    public void editingAnAddressChangesItOnTheServer() throws Exception {
        EditAddressActivity edit = openEditor(openBook(BASE + ",'addresses':[" + ADDRESS + "]"));
        // The editor opens filled in from the stored address.
        assertEquals("Ann", ((EditText) edit.findViewById(R.id.name_et)).getText().toString());

        ((EditText) edit.findViewById(R.id.name_et)).setText("Ann Lee");
        ((EditText) edit.findViewById(R.id.detail_address_et)).setText("2 Side Rd");
        edit.findViewById(R.id.tv_save).performClick();
        // Polls the server until address 4 shows the new consignee.
        waitForServer(server, () -> "Ann Lee".equals(MallOrderTestSupport.find(server, "addresses", "address_id", 4).getString("consignee")));

        JSONObject stored = MallOrderTestSupport.find(server, "addresses", "address_id", 4);
        assertEquals("2 Side Rd", stored.getString("address"));
        // Fields the editor left alone, such as the province, must keep their stored values.
        assertEquals("601", stored.getString("province"));
        MallOrderTestSupport.waitFor("the editor to close", edit::isFinishing);
    }

    @Test
    public void deletingAnAddressRemovesItAndTheNextBecomesTheDefault() throws Exception {
        // A second, non-default address of the same account, and a default address of the other
        // account.
        String other = "{'address_id':5,'user_id':'100001','consignee':'Ann','mobile':'5551234','country':60,'address':'Office','is_default':0}";
        String stranger = "{'address_id':6,'user_id':'100002','consignee':'Bo','mobile':'5559999','country':60,'address':'Far','is_default':1}";
        EditAddressActivity edit = openEditor(openBook(BASE + ",'addresses':[" + ADDRESS + "," + other + "," + stranger + "]"));

        edit.findViewById(R.id.delete_rl).performClick();
        // The confirmation popup is held in a private field, so reflection reaches it to press its
        // OK button.
        java.lang.reflect.Field field = EditAddressActivity.class.getDeclaredField("popupWindowManager");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(edit);
        popup.getContentView().findViewById(R.id.public_right_ok_tv).performClick();
        // Deleting leaves two of the three addresses.
        waitForServer(server, () -> MallOrderTestSupport.list(server, "addresses").size() == 2);

        assertEquals(null, MallOrderTestSupport.find(server, "addresses", "address_id", 4));
        // Once address 4 is gone, address 5 of the same account becomes the default, while address
        // 6 of the other account keeps its own flag.
        assertEquals(1, MallOrderTestSupport.find(server, "addresses", "address_id", 5).getIntValue("is_default"));
        assertEquals(1, MallOrderTestSupport.find(server, "addresses", "address_id", 6).getIntValue("is_default"));
        MallOrderTestSupport.waitFor("the editor to close", edit::isFinishing);
    }

    @Test
    public void aPhoneShorterThanFiveIsRefusedBeforeAnyRequest() throws Exception {
        // Here openBook only serves the fixture and logs in; the form is then opened directly with
        // type "add" instead of through the book.
        openBook(BASE);
        Intent intent = new Intent(App.getApplication(), AddAddressActivity.class).putExtra("type", "add");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("Ann");
        ((EditText) add.findViewById(R.id.phone_et)).setText("5551");

        add.findViewById(R.id.tv_save).performClick();
        MallOrderTestSupport.idle();

        // The form refuses the four-digit phone with this message before sending anything, so the
        // server keeps no address and the form stays open.
        assertEquals(add.getString(R.string.mall_address_dhxz), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MallOrderTestSupport.list(server, "addresses").size());
        assertTrue(!add.isFinishing());
    }
}
