/*
 * Checks that the cart total adds price times count for the selected lines only, computed on
 * decimal values rather than binary doubles. The result is rounded half up to two places and
 * followed by the merchant's currency name.
 */
package com.raltedex.mall.logic;

import static org.junit.Assert.assertEquals;

import com.raltedex.mall.model.CartListModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartLogicTest {

    /**
     * Price and count are strings, as the model stores them; selected is 1 for a chosen line and 0
     * otherwise, and every line gets the currency name USD, which ends the total.
     */
    private static CartListModel.CartListData.GoodsCartItemModel item(String price, String num, int selected) {
        CartListModel.CartListData.GoodsCartItemModel item = new CartListModel.CartListData.GoodsCartItemModel();
        item.setGoods_price(price);
        item.setGoods_num(num);
        item.setSelected(selected);
        CartListModel.CartListData.GoodsCartItemModel.MerchantBean merchant = new CartListModel.CartListData.GoodsCartItemModel.MerchantBean();
        merchant.setCurrency_name("USD");
        item.setMerchant(merchant);
        return item;
    }

    @Test
    public void cartTotalSumsSelectedLinesExactlyToTwoDecimals() {
        List<CartListModel.CartListData.GoodsCartItemModel> cart = new ArrayList<>();
        // Worked total: 19.9 × 3 = 59.7 and 0.1 × 2 = 0.2 give 59.90, while the unselected 100 × 1
        // line adds nothing.
        cart.add(item("19.9", "3", 1));
        cart.add(item("0.1", "2", 1));
        cart.add(item("100", "1", 0));
        // 59.7 + 0.2 in binary doubles would give 59.900000000000006
        assertEquals("59.90USD", GoodsCartLogic.calculateGoodsCartPrice(cart));

        // half up on the decimal value: the double nearest 1.005 lies just below it
        List<CartListModel.CartListData.GoodsCartItemModel> half = new ArrayList<>();
        half.add(item("1.005", "1", 1));
        assertEquals("1.01USD", GoodsCartLogic.calculateGoodsCartPrice(half));
    }
}
