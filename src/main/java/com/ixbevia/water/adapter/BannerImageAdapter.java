/*
 * Shows a list of SlideBean entries as banner pages, one full-size ImageView per page, with each
 * picture fetched from its URL by Glide. The banner library calls onCreateHolder to build a page
 * view and onBindView to fill it; the Context given to the constructor is kept only to start those
 * Glide loads.
 */
package com.ixbevia.water.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevia.water.bean.SlideBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<SlideBean, BannerImageAdapter.BannerViewHolder> {
    private Context context;
    public BannerImageAdapter(List<SlideBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches whatever bitmap Glide delivers to the view bounds, after Glide has
        // already cropped and rounded it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut on the cropped bitmap
     * that is actually shown.
     */
    @Override
    public void onBindView(BannerViewHolder holder, SlideBean data, int position, int size) {
        // 设置增加圆角后的图片
        Glide.with(context).load(data.getPicUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.imageView);
    }

    /**
     * The page's root view is itself the ImageView, so the holder keeps the view it is given.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
