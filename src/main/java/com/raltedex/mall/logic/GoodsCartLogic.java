/*
 * Reorders cart items into podcast and merchant blocks, counts and prices the selected items, and
 * changes item selection in place. Selection state is the integer selected flag on each item,
 * where 1 means selected and 0 means not. The item list is shared and changed in place by every
 * method except the two readers: sortGoodsCart rebuilds its order, and the select and clear
 * methods set flags on its items. selectGoods relies on isSelectAllMerchantGoods to decide whether
 * a tap should clear a whole group or select it.
 */
package com.raltedex.mall.logic;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.live.R;
import com.raltedex.mall.model.CartListModel;
import com.raltedex.mall.utils.Arith;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCartLogic
{
    /**
     * Rebuilds the given list in place so the caller's reference ends up grouped by podcast, then
     * by merchant. Every item needs a non-null merchant and an add_time that Timestamp.valueOf
     * accepts (yyyy-mm-dd hh:mm:ss[.f]); otherwise the method throws.
     */
    public static void sortGoodsCart(List<CartListModel.CartListData.GoodsCartItemModel> list)
    {
        Collections.sort(list, new GoodsCartComparator());
        //<String,Map<String,List>> podcast_merchant goods
        Map<String, Map<String, List<CartListModel.CartListData.GoodsCartItemModel>>> result = new HashMap<>();
        for (int i = 0; i < list.size(); i++)
        {
            CartListModel.CartListData.GoodsCartItemModel goodsCartItemModel = list.get(i);
            CartListModel.CartListData.GoodsCartItemModel.PodcastBean podcastBean = goodsCartItemModel.getPodcast();
            CartListModel.CartListData.GoodsCartItemModel.MerchantBean merchantBean = goodsCartItemModel.getMerchant();

            String podcastKey;
            // A missing podcast and a podcast id of 0 share the key "podcast_null", so both land
            // in one block.
            if (podcastBean == null || podcastBean.getPodcast_id() == 0)
            {
                podcastKey = "podcast_null";
            } else
            {
                podcastKey = "podcast_" + podcastBean.getPodcast_id();
            }
            if (result.get(podcastKey) == null)
            {
                Map<String, List<CartListModel.CartListData.GoodsCartItemModel>> merchantGroups = new HashMap<>();
                result.put(podcastKey, merchantGroups);
            }
            // Each merchant list is created holding its first item, so no group list is ever empty
            // and get(0) below is always valid.
            String merchantKey = "merchant_" + merchantBean.getMerchant_id();
            if (result.get(podcastKey).get(merchantKey) == null)
            {
                List<CartListModel.CartListData.GoodsCartItemModel> merchantGoodsList = new ArrayList<>();
                merchantGoodsList.add(goodsCartItemModel);
                result.get(podcastKey).put(merchantKey, merchantGoodsList);
            } else
            {
                result.get(podcastKey).get(merchantKey).add(goodsCartItemModel);
            }
        }
        // Empties the caller's list in place; every item is still held in the result map and is
        // added back below.
        list.removeAll(list);
        // HashMap iteration order is unspecified, so each podcast block is placed by comparing it
        // only with the current list head rather than by a full sort.
        for (Map.Entry<String, Map<String, List<CartListModel.CartListData.GoodsCartItemModel>>> stringMapEntry : result
                .entrySet())
        {
            long maxTimeTemp = 0;
            List<CartListModel.CartListData.GoodsCartItemModel> tempList = new ArrayList<>();
            for (Map.Entry<String, List<CartListModel.CartListData.GoodsCartItemModel>> stringListEntry : stringMapEntry
                    .getValue().entrySet())
            {
                // After this newest-first sort, get(0) is the group's latest add time.
                Collections.sort(stringListEntry.getValue(), new GoodsCartComparatorByAddTime());
                if (Timestamp.valueOf(stringListEntry.getValue().get(0).getAdd_time()).getTime() > maxTimeTemp)
                {
                    maxTimeTemp = Timestamp.valueOf(stringListEntry.getValue().get(0).getAdd_time()).getTime();
                    // A merchant group goes to the front only if its newest item beats every group
                    // seen so far, e.g. groups seen with newest times 10:00 then 12:00 end as
                    // [12:00 group, 10:00 group], but seen as 12:00 then 10:00 the 10:00 group is
                    // simply appended.
                    tempList.addAll(0, stringListEntry.getValue());
                } else
                {
                    tempList.addAll(stringListEntry.getValue());
                }
            }
            // A podcast block is compared with the current head once the list holds one or
            // more items; into an empty list it is appended.
            if (!list.isEmpty() && !tempList.isEmpty())
            {
                if (Timestamp.valueOf(tempList.get(0).getAdd_time()).getTime() > Timestamp.valueOf(list.get(0)
                        .getAdd_time()).getTime())
                {
                    list.addAll(0, tempList);
                } else
                {
                    list.addAll(tempList);
                }
            } else
            {
                list.addAll(tempList);
            }
        }
    }

    /**
     * Orders items by podcast id descending, then merchant id descending within the same podcast.
     */
    private static class GoodsCartComparator implements Comparator<CartListModel.CartListData.GoodsCartItemModel>
    {
        @Override
        public int compare(CartListModel.CartListData.GoodsCartItemModel o1, CartListModel.CartListData
                .GoodsCartItemModel o2)
        {
            // Starting at 1 means any case not matched below puts o1 after o2, including o1 with a
            // podcast against o2 without one.
            int i = 1;
            if (o1.getPodcast() != null)
            {
                if (o2.getPodcast() != null)
                {
                    if (o1.getPodcast().getPodcast_id() > o2.getPodcast().getPodcast_id())
                    {
                        i = -1;
                    } else if (o1.getPodcast().getPodcast_id() == o2.getPodcast().getPodcast_id())
                    {
                        if (o1.getMerchant().getMerchant_id() > o2.getMerchant().getMerchant_id())
                        {
                            i = -1;
                        } else if (o1.getMerchant().getMerchant_id() == o2.getMerchant().getMerchant_id())
                        {
                            i = 0;
                        }
                    }
                }
            } else
            {
                // When o1 has no podcast only merchant ids are compared, e.g. merchants 7 and 4
                // give -1, so 7 sorts first.
                if (o1.getMerchant().getMerchant_id() > o2.getMerchant().getMerchant_id())
                {
                    i = -1;
                } else if (o1.getMerchant().getMerchant_id() == o2.getMerchant().getMerchant_id())
                {
                    i = 0;
                }
            }
            return i;
        }
    }

    private static class GoodsCartComparatorByAddTime implements Comparator<CartListModel.CartListData
            .GoodsCartItemModel>
    {
        @Override
        public int compare(CartListModel.CartListData.GoodsCartItemModel o1, CartListModel.CartListData
                .GoodsCartItemModel
                                   o2)
        {
            long timeOfo1 = Timestamp.valueOf(o1.getAdd_time()).getTime();
            long timeOfo2 = Timestamp.valueOf(o2.getAdd_time()).getTime();

            // Arguments are swapped so later add times sort first.
            return Long.compare(timeOfo2, timeOfo1);
        }
    }

    /**
     * Counts items whose selected flag is exactly 1; an empty list gives 0.
     */
    public static int getSelectGoodsNum(List<CartListModel.CartListData.GoodsCartItemModel> mPaymentDataList)
    {
        int num = 0;
        for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
        {
            if (item.getSelected() == 1)
            {
                num = num + 1;
            }
        }
        return num;
    }

    /**
     * Totals price times quantity over the selected items with the Arith helpers, rounds to two
     * decimals and appends a currency name. With nothing selected the total stays 0 and the suffix
     * stays empty.
     */
    public static String calculateGoodsCartPrice(List<CartListModel.CartListData.GoodsCartItemModel> mPaymentDataList)
    {
        double price = 0;
        String currencyName = "";
        for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
        {
            if (item.getSelected() == 1)
            {
                price = Arith.add(price, Arith.mul(Double.valueOf(item.getGoods_price()), Double.valueOf(item
                        .getGoods_num())));
                // Overwritten on each selected item, so the suffix comes from the last selected
                // item in list order.
                currencyName = item.getMerchant().getCurrency_name();
            }
        }
        price = Arith.round(price, 2);
        return Arith.format(price, 2) + currencyName;
    }

    /**
     * 商家是否全选
     * ignoreEffectiveGoods=true 时候忽略无效商品
     */
    public static boolean isSelectAllMerchantGoods(List<CartListModel.CartListData.GoodsCartItemModel>
                                                           shopGoodsListAll, CartListModel.CartListData
                                                           .GoodsCartItemModel
                                                           model, boolean ignoreEffectiveGoods)
    {
        // isSelect becomes false on the first unselected match; isSelectTemp records whether one
        // or more selected matches were seen.
        boolean isSelect = true;
        boolean isSelectTemp = false;
        // With a podcast, the group is items with the same podcast id and merchant id; without
        // one, it is every item with the same merchant id, whatever its podcast.
        if (model.getPodcast() != null)
        {
            for (CartListModel.CartListData.GoodsCartItemModel item : shopGoodsListAll)
            {
                if (ignoreEffectiveGoods)
                {
                    // Items with is_effective 0 are skipped only when ignoreEffectiveGoods is
                    // true.
                    if (item.getIs_effective() == 0)
                    {
                        continue;
                    }
                }
                if (item.getPodcast().getPodcast_id() == model.getPodcast().getPodcast_id() && item.getMerchant()
                        .getMerchant_id() == model.getMerchant().getMerchant_id())
                {
                    if (item.getSelected() == 0)
                    {
                        isSelect = false;
                        break;
                    } else
                    {
                        isSelectTemp = true;
                    }
                }
            }
        } else
        {
            for (CartListModel.CartListData.GoodsCartItemModel item : shopGoodsListAll)
            {
                if (ignoreEffectiveGoods)
                {
                    if (item.getIs_effective() == 0)
                    {
                        continue;
                    }
                }
                if (item.getMerchant().getMerchant_id() == model.getMerchant().getMerchant_id())
                {
                    if (item.getSelected() == 0)
                    {
                        isSelect = false;
                        break;
                    } else
                    {
                        isSelectTemp = true;
                    }
                }
            }
        }
        // Returns true only if the group has one or more counted items and all of them are
        // selected; a group whose counted items were all skipped gives false.
        if (!isSelectTemp)
        {
            isSelect = false;
        }
        return isSelect;
    }

    /**
     * Sets every item's flag to 0.
     */
    public static void clearSelect(List<CartListModel.CartListData.GoodsCartItemModel> mPaymentDataList)
    {
        for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
        {
            item.setSelected(0);
        }
    }

    /**
     * Sets every item's flag to 1, including items with is_effective 0.
     */
    public static void selectAll(List<CartListModel.CartListData.GoodsCartItemModel> mPaymentDataList)
    {
        for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
        {
            item.setSelected(1);
        }
    }

    /**
     * Handles a tap on the item at position. Returns null when selection was changed, or a message
     * string to show when the tap is refused and nothing changes. limitSingleMerchant is also
     * passed to isSelectAllMerchantGoods as its ignoreEffectiveGoods flag.
     */
    public static String selectGoods(List<CartListModel.CartListData.GoodsCartItemModel> mPaymentDataList,
                                     int
                             position, boolean isSelectAllMerchant, boolean limitSingleMerchant)
    {
        CartListModel.CartListData.GoodsCartItemModel model = mPaymentDataList.get(position);
        if (model.getSelected() == 1)
        {
            //取消单个商品选中
            if (!isSelectAllMerchant)
            {
                model.setSelected(0);
                return null;
            }
            //取消选中 && 商家全选状态
            if (isSelectAllMerchantGoods(mPaymentDataList, model, limitSingleMerchant) && isSelectAllMerchant)
            {
                // Clears every selected item that has the same podcast and merchant as the tapped
                // item, with podcast-less items matched by merchant id alone. A selected item
                // whose group is not fully selected falls through and has its whole group selected
                // below.
                for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
                {
                    if (item.getSelected() == 1)
                    {
                        if (item.getPodcast() == null && model.getPodcast() == null && item.getMerchant()
                                                                                    .getMerchant_id() == model
                                .getMerchant().getMerchant_id())
                        {
                            item.setSelected(0);
                        }
                        if (item.getPodcast() != null && model.getPodcast() != null && item.getPodcast()
                                                                                        .getPodcast_id() == model
                                .getPodcast().getPodcast_id() && item.getMerchant()
                                                                     .getMerchant_id() == model.getMerchant()
                                                                                               .getMerchant_id())
                        {
                            item.setSelected(0);
                        }
                    }
                }
                return null;
            }
        } else if (isSelectAllMerchantGoods(mPaymentDataList, model, limitSingleMerchant) && isSelectAllMerchant)
        {
            //取消未选状态 && 点击全商家选中
            for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
            {
                // Same group clear as above, reached when the tapped item is unselected but the
                // rest of its group counts as fully selected.
                if (item.getSelected() == 1)
                {
                    if (item.getPodcast() == null && model.getPodcast() == null && item.getMerchant()
                                                                                .getMerchant_id() == model
                            .getMerchant().getMerchant_id())
                    {
                        item.setSelected(0);
                    }
                    if (item.getPodcast() != null && model.getPodcast() != null && item.getPodcast()
                                                                                    .getPodcast_id() == model
                            .getPodcast().getPodcast_id() && item.getMerchant()
                                                                 .getMerchant_id() == model.getMerchant()
                                                                                           .getMerchant_id())
                    {
                        item.setSelected(0);
                    }
                }
            }
            return null;
        }
        //单选限制提示
        if (limitSingleMerchant)
        {
            // In single-merchant mode an ineffective item cannot be picked alone; its own message
            // is returned and nothing is selected.
            if (model.getIs_effective() == 0 && !isSelectAllMerchant)
            {
                return model.getIneffective_msg();
            }
            // Any already selected item from another merchant or another podcast refuses the tap.
            // A pair where only one side has a podcast passes both checks.
            for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
            {
                if (item.getSelected() == 1)
                {
                    if (item.getPodcast() == null && model.getPodcast() == null)
                    {
                        if (item.getMerchant().getMerchant_id() != model.getMerchant().getMerchant_id())
                        {
                            return SDResourcesUtil.getString(R.string.only_be_settled_tip);
                        }
                    } else if (item.getPodcast() != null && model.getPodcast() != null)
                    {
                        if (item.getPodcast().getPodcast_id() != model.getPodcast().getPodcast_id())
                        {
                            return SDResourcesUtil.getString(R.string.only_be_settled_tip_podcast);
                        }
                    }
                    // Two items under the same podcast must also share the merchant, e.g. podcast
                    // 3 with merchants 1 and 2 returns the merchant tip.
                    if (item.getPodcast() != null && model.getPodcast() != null)
                    {
                        if (item.getMerchant().getMerchant_id() != model.getMerchant().getMerchant_id())
                        {
                            return SDResourcesUtil.getString(R.string.only_be_settled_tip);
                        }
                    }
                }
            }
        }
        if (isSelectAllMerchant)
        {
            if (model.getPodcast() != null)
            {
                for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
                {
                    if (limitSingleMerchant)
                    {
                        // In single-merchant mode ineffective items in the group are left
                        // unselected.
                        if (item.getIs_effective() != 0 && item.getPodcast().getPodcast_id() == model.getPodcast()
                                .getPodcast_id() && item.getMerchant().getMerchant_id() == model.getMerchant()
                                                                                                .getMerchant_id())
                        {
                            item.setSelected(1);
                        }
                    } else
                    {
                        if (item.getPodcast().getPodcast_id() == model.getPodcast().getPodcast_id() && item
                                .getMerchant().getMerchant_id() == model.getMerchant().getMerchant_id())
                        {
                            item.setSelected(1);
                        }
                    }
                }
            } else
            {
                for (CartListModel.CartListData.GoodsCartItemModel item : mPaymentDataList)
                {
                    if (limitSingleMerchant)
                    {
                        if (item.getIs_effective() != 0 && item.getMerchant().getMerchant_id() == model.getMerchant()
                                .getMerchant_id())
                        {
                            item.setSelected(1);
                        }
                    } else
                    {
                        if (item.getMerchant().getMerchant_id() == model.getMerchant().getMerchant_id())
                        {
                            item.setSelected(1);
                        }
                    }
                }
            }
        } else
        {
            // Without the merchant-wide option only the tapped item is selected.
            model.setSelected(1);
        }
        return null;
    }
}
