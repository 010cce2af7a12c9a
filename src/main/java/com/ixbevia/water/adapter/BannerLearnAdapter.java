/*
 * Shows a list of BannerDataBean entries as banner pages, each inflated from item_learnbanner with
 * an image from a local resource id and a title parsed as HTML. The banner library calls
 * onCreateHolder, then onBindView, for each page. Because inflation uses mContext, addContext must
 * be called before the first holder is created.
 */
package com.ixbevia.water.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.BannerDataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerLearnAdapter extends BannerAdapter<BannerDataBean, BannerLearnAdapter.BannerViewHolder> {
    public List<BannerDataBean> mDatas;
    public Context mContext;

    public BannerLearnAdapter(List<BannerDataBean> datas) {
        super(datas);
    }

    /**
     * The constructor takes no Context, so this setter is the only way mContext gets a value.
     */
    public void addContext(Context pContext) {
        mContext = pContext;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_learnbanner, parent, false);
        // Replaces the layout params from inflation so that each page fills the banner in both
        // directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerDataBean data, int position, int size) {
        // imagResId is a drawable resource id, so the image loads synchronously from app resources
        // with no network request.
        holder.learn_imageView.setImageResource(data.imagResId);
        holder.title_textview.setText(Html.fromHtml(data.title));//Html.fromHtml()：解析 html 文本
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView learn_imageView;
        TextView title_textview;

        /**
         * Looks up both child views once, so binding a page does not search the layout again.
         */
        public BannerViewHolder(@NonNull View view) {
            super(view);
            learn_imageView = view.findViewById(R.id.learn_imageView);
            title_textview = view.findViewById(R.id.title_textview);
        }
    }
}
