/*
 * Shows a shared goods card decoded from a share text made of the sharer id, an asterisk, then the
 * goods id. The constructor parses the text and wires the buttons in init, then requestData asks
 * the mall API's share_goods action for the sharer and the goods, and bindData fills the avatar,
 * name, image, title and price when the response arrives. Tapping the avatar opens the sharer's
 * home page, tapping check opens the goods detail, and close only dismisses.
 */
package com.raltedex.mall.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.MallShareGoodsModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;

/**
 * 商品口令弹窗
 */
public class MallPasswordDialog extends SDDialogBase
{

    /**
     * Raw share text, parsed once in init into useId and goodsId.
     */
    private String   text;
    private String   useId;
    private String   goodsId;
    private Activity activity;

    private ImageView       iv_close;
    private CircleImageView iv_logo;
    private TextView        tv_name;
    private ImageView       iv_image_content;
    private TextView        tv_title;
    private TextView        tv_value;
    private TextView        tv_check;

    public MallPasswordDialog(Activity activity, String text)
    {
        super(activity);
        this.activity = activity;
        this.text = text;
        init();
        // Must follow init, because the request sends goodsId and useId, which init derives from
        // text.
        requestData();
    }

    private void init()
    {
        setContentView(R.layout.dialog_mall_password);
        paddings(0);
        setCanceledOnTouchOutside(false);
        // The text must contain an asterisk followed by a goods id, else index 1 throws; for
        // "12*345", useId is "12" and goodsId is "345", and anything after a second asterisk is
        // ignored.
        useId = text.split("\\*")[0];
        goodsId = text.split("\\*")[1];

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, LiveUserHomeActivity.class);
                intent.putExtra("extra_user_id", useId);
                activity.startActivity(intent);
            }
        });
        tv_name = findViewById(R.id.tv_name);
        iv_image_content = findViewById(R.id.iv_image_content);
        tv_title = findViewById(R.id.tv_title);
        tv_value = findViewById(R.id.tv_value);
        tv_check = findViewById(R.id.tv_check);
        tv_check.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                // goodsId must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException.
                MallDetailActivity.gotoMallDetailActivity(activity, Integer.parseInt(goodsId), 0);
            }
        });

    }

    /**
     * 请求详情
     */
    private void requestData()
    {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("Goods");
        params.setAction("share_goods");
        params.put("goods_id", goodsId);
        params.put("share_user_id", useId);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<MallShareGoodsModel>()
        {
            @Override
            public void onSuccess(MallShareGoodsModel response)
            {
                // Only the data payload is used; when it is null the views keep their layout
                // defaults.
                MallShareGoodsModel.MallShareGoodsData goodsData = response.getData();


                if (goodsData != null)
                {

                    bindData(goodsData);
                }
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param goodsData
     */
    private void bindData(MallShareGoodsModel.MallShareGoodsData goodsData)
    {
        MallShareGoodsModel.MallShareGoodsData.ShareUser shareUser = goodsData.getShare_user();
        if (shareUser != null)
        {
            // Avatar and name update only if the response includes a share user; the goods section
            // below is bound independently of it.
            GlideUtil.loadHeadImage(shareUser.getHead_image()).into(iv_logo);
            tv_name.setText(shareUser.getNick_name());
        }

        MallShareGoodsModel.MallShareGoodsData.ShareGoods shareGoods = goodsData.getGoods();
        if (shareGoods != null)
        {
            GlideUtil.load(shareGoods.getOriginal_img()).into(iv_image_content);
            tv_title.setText(shareGoods.getGoods_name());
            // Price and currency name are joined with no separator, so a price of 20 with currency
            // name "C" shows "20C".
            tv_value.setText(shareGoods.getShop_price() + shareGoods.getCurrency_name());
        }
    }
}
