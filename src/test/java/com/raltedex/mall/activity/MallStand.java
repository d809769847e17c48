package com.raltedex.mall.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.stub.StubServer;
import com.raltedex.yours.common.YoursCommonInterface;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The mall browsing tests' small data and steps: starts the stand-in on it, logs Ann in, waits
 * for the screens' requests.
 */
final class MallStand {

    /**
     * Two regions; in Malaysia (60) one category, one store (whose customer service, user 20003, wrote to Ann),
     * one podcaster (live, pushing Green tea and then a good no longer sold to their room) and three
     * goods; in China (86) one good.
     */
    static final String DATA = "{"
            + "\"accounts\":[{\"user_id\":\"10001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"nick_name\":\"Ann\","
            + "\"mall_token\":\"t-ann\",\"mobile_rg_code\":\"60\",\"is_lack\":0},{\"user_id\":\"20003\",\"nick_name\":\"Tea House\"}],"
            + "\"regions\":[{\"rg_code\":\"60\",\"name\":\"Malaysia\",\"international_domain\":\"MY\",\"currency_name\":\"MYR\"},"
            + "{\"rg_code\":\"86\",\"name\":\"China\",\"international_domain\":\"CN\",\"currency_name\":\"CNY\"}],"
            + "\"nav_btns\":[{\"name\":\"Categories\",\"img\":\"\",\"api_link\":\"com.raltedex.mall.activity.ShoppingCategoryActivity\"}],"
            + "\"ads\":[{\"media_type\":3,\"ad_link\":\"501\",\"ad_code\":\"\"},{\"media_type\":6,\"ad_link\":\"\",\"ad_code\":\"\"}],"
            + "\"ad_positions\":[{\"position_name\":\"top\",\"is_open\":\"1\",\"position_code\":\"unit-1\",\"position_type\":\"banner\"}],"
            + "\"categories\":[{\"id\":7,\"rg_code\":\"60\",\"mobile_name\":\"Drinks\"},{\"id\":8,\"rg_code\":\"60\",\"mobile_name\":\"Kitchen\"}],"
            + "\"merchants\":[{\"merchant_id\":3,\"rg_code\":\"60\",\"name\":\"Tea House\",\"brief_intro\":\"Fine teas\",\"phone\":\"0312\","
            + "\"address\":\"Jalan 1\",\"open_time\":\"9-17\",\"is_hot\":1,\"is_ep\":1,\"pluslive_id\":20003}],"
            + "\"private_messages\":[{\"id\":1,\"from_user_id\":\"20003\",\"to_user_id\":\"10001\",\"text\":\"Welcome\"}],"
            + "\"podcasts\":[{\"podcast_id\":9,\"rg_code\":\"60\",\"nickname\":\"Host Amy\",\"is_ep\":1}],"
            + "\"rooms\":[{\"room_id\":70,\"group_id\":\"g70\",\"user_id\":\"9\"}],"
            + "\"room_messages\":[{\"id\":1,\"group_id\":\"g70\",\"type\":131,\"goods_id\":501},"
            + "{\"id\":2,\"group_id\":\"g70\",\"type\":131,\"goods_id\":999}],"
            + "\"goods\":["
            + "{\"goods_id\":501,\"rg_code\":\"60\",\"cat_id\":7,\"merchant_id\":3,\"podcast_id\":9,\"is_ep\":1,\"goods_name\":\"Green tea\","
            + "\"shop_price\":\"25.90\",\"consumption_integral\":\"10\",\"coin_name\":\"EZP\",\"sales_sum\":4,\"store_count\":5,"
            + "\"is_hot\":1,\"is_new\":1,\"is_recommend\":1,\"recommend\":\"Fresh\","
            + "\"spec_cat_list\":[{\"spec_cat_name\":\"Size\",\"spec_value_list\":[{\"item_id\":11,\"name\":\"Small\",\"store_count\":3},"
            + "{\"item_id\":12,\"name\":\"Large\",\"store_count\":2}]}],"
            + "\"spec_prices\":[{\"item_id\":1101,\"items\":[11],\"price\":\"25.90\",\"store_count\":3},"
            + "{\"item_id\":1102,\"items\":[12],\"price\":\"45.00\",\"store_count\":2}]},"
            + "{\"goods_id\":502,\"rg_code\":\"60\",\"cat_id\":7,\"merchant_id\":3,\"goods_name\":\"Black tea\",\"shop_price\":\"9.00\","
            + "\"consumption_integral\":\"0\",\"coin_name\":\"EZP\",\"sales_sum\":9,\"is_new\":1},"
            + "{\"goods_id\":503,\"rg_code\":\"60\",\"cat_id\":8,\"merchant_id\":3,\"goods_name\":\"Rice cooker\",\"shop_price\":\"199.00\","
            + "\"consumption_integral\":\"50\",\"coin_name\":\"PPT\",\"is_recommend\":1},"
            + "{\"goods_id\":601,\"rg_code\":\"86\",\"goods_name\":\"Oolong\",\"shop_price\":\"30.00\",\"consumption_integral\":\"0\","
            + "\"coin_name\":\"EZP\",\"is_hot\":1,\"is_new\":1}]}";

    private MallStand() {
    }

    static StubServer start(TemporaryFolder folder) throws Exception {
        File data = folder.newFile("mall-data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        return StubServer.start(data);
    }

    /**
     * Ann as the app keeps her after logging in (her mall token), in the region the mall page
     * saved (Malaysia).
     */
    static void logIn() {
        UserModel user = new UserModel();
        user.setUser_id("10001");
        user.setEmail("ann@example.com");
        user.setMall_token("t-ann");
        UserModelDao.insertOrUpdate(user);
        RuntimeEnvironment.getApplication().getSharedPreferences("rg_code", 0).edit().putInt("rgCode", 60).commit();
    }

    /**
     * Logs Ann in through the app API too, for screens that also ask it (its session cookie).
     */
    static void logInApp() throws Exception {
        final boolean[] done = {false};
        YoursCommonInterface.requestEmailLogin("ann@example.com", "pw", "0", new AppRequestCallback<App_do_loginActModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                UserModelDao.insertOrUpdate(actModel.getUser_info());
            }

            @Override
            protected void onFinish(SDResponse resp) {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /**
     * Idles the main looper until the condition holds (at most about 5 s).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * The list's first row (its adapter's, past any header) as the adapter makes it.
     */
    static View firstRow(ListView list) {
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getView(0, null, list);
    }

    /**
     * The two goods names of a two-a-row goods list's first row, "" while it is empty.
     */
    static String firstGoodsRow(ListView list) {
        View row = firstRow(list);
        return row == null ? "" : ((TextView) row.findViewById(R.id.item_area__name_1_tv)).getText() + ","
                + ((TextView) row.findViewById(R.id.item_area__name_2_tv)).getText();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
