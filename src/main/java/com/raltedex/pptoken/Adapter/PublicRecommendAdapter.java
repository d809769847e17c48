/*
 * Lists recommended users, each row with an avatar, a nickname, a creation time and an amount. A
 * type string fixed at construction picks what the amount column shows. For type "7", the label
 * switches to the my_tab_ljyye string and the value to turnover. For any other type, the row keeps
 * the layout's label and the integral amount. Avatars load through Glide with a rounding
 * transform.
 */
package com.raltedex.pptoken.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.pptoken.Model.PubliRecommendModel;

import java.util.ArrayList;
import java.util.List;

public class PublicRecommendAdapter extends BaseAdapter {


    private List<PubliRecommendModel> publiRecommendModels = new ArrayList<>();

    private Context context;
    /**
     * Only set by the constructor, so every row of one adapter takes the same branch in getView. A
     * null value throws at the equals call.
     */
    private String type;


    public PublicRecommendAdapter(Context context, List<PubliRecommendModel> billTypeModelList,String type) {
        this.context = context;
        this.publiRecommendModels = billTypeModelList;
        this.type =type;
    }

    /**
     * Stores the caller's list reference without copying it, then triggers a rebind.
     */
    public void setData(List<PubliRecommendModel> billTypeModelList) {
        this.publiRecommendModels = billTypeModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return publiRecommendModels.size();
    }

    @Override
    public Object getItem(int i) {
        return publiRecommendModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int postion, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // The five row views are found once per inflated view and kept in the tag holder.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_public_recommend, null);
            holder = new ViewHolder();
            holder.logoIv = v.findViewById(R.id.logo_iv);
            holder.nameTv = v.findViewById(R.id.name_tv);
            holder.timeTv = v.findViewById(R.id.time_tv);
            holder.balanceTv = v.findViewById(R.id.balance_tv);
            holder.coin_name_tv = v.findViewById(R.id.coin_name_tv);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nameTv.setText(publiRecommendModels.get(postion).getUser_nickname());
        // The empty-string concatenation turns whatever value the getter returns into text. A null
        // becomes the text "null".
        holder.timeTv.setText("" + publiRecommendModels.get(postion).getCreate_time());
        holder.balanceTv.setText("" + publiRecommendModels.get(postion).getIntegral_amount());
        // A new rounding transform is built on every bind and applied to the avatar request.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, 50));
        GlideUtil.load(publiRecommendModels.get(postion).getAvatar()).apply(options).into(holder.logoIv);

        // For type "7", the label is replaced and the integral amount written just above is
        // overwritten with the turnover.
        if (type.equals("7")) {
            holder.coin_name_tv.setText(context.getString(R.string.my_tab_ljyye));
            holder.balanceTv.setText("" + publiRecommendModels.get(postion).getTurnover());
        }
        return v;
    }

    private static class ViewHolder {
        private TextView nameTv;
        private TextView timeTv;
        private TextView balanceTv;
        private ImageView logoIv;
        private TextView coin_name_tv;
    }


}
