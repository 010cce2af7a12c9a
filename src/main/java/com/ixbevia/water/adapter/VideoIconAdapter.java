/*
 * Binds a list of WebVideoApiRespBean entries to a list-style view: each row is inflated from
 * item_video_icon and shows the entry's app name, with its logo loaded through Glide. The first
 * time a row is built, getView looks up its two child views and stores them in a ViewHolder kept
 * in the row's tag. Later calls on a recycled row read them back from the tag, so findViewById
 * runs only once per row.
 */
package com.ixbevia.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.WebVideoApiRespBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoIconAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so getCount and getView always read the caller's current
     * list contents.
     */
    private List<WebVideoApiRespBean> webVideoApiRespBeanList;

    private Context context; // 上下文对象，用于加载视图
    private LayoutInflater layoutInflater;

    // 构造函数接受数据列表
    public VideoIconAdapter(List<WebVideoApiRespBean> webVideoApiRespBeanList, Context context) {
        this.webVideoApiRespBeanList = webVideoApiRespBeanList;

        this.context = context;
        layoutInflater = LayoutInflater.from(context); // 初始化 LayoutInflater
    }

    // 获取数据项数量
    @Override
    public int getCount() {
        return webVideoApiRespBeanList.size();
    }

    // 获取指定位置的数据项
    @Override
    public Object getItem(int position) {
        return webVideoApiRespBeanList.get(position);
    }

    // 数据项的ID，固定返回0
    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    // 获取指定位置的视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its holder is attached. Otherwise the holder is taken from the recycled row's tag.
        if (convertView == null) {
            // 如果convertView为空，则通过LayoutInflater加载布局
            convertView = layoutInflater.inflate(R.layout.item_video_icon, null);
            TextView videoText = convertView.findViewById(R.id.videoText);
            ImageView videoIcon = convertView.findViewById(R.id.videoIcon);

            // 创建ViewHolder对象，并将控件存储在ViewHolder中
            viewHolder = new ViewHolder(videoText, videoIcon);
            convertView.setTag(viewHolder); // 将ViewHolder关联到convertView
        } else {
            viewHolder = (ViewHolder) convertView.getTag(); // 从convertView中获取ViewHolder
        }

        // 获取数据项
        WebVideoApiRespBean webVideoApiRespBean = webVideoApiRespBeanList.get(position);

        // A null entry leaves the row's text and image exactly as they were, which on a recycled
        // row means the previous item's content.
        if (webVideoApiRespBean != null){
            viewHolder.videoText.setText(webVideoApiRespBean.getAppName());
            // Glide loads the logo URL asynchronously into the holder's ImageView, using the
            // adapter's context for the request.
            Glide.with(context).load(webVideoApiRespBean.getAppLogoUrl()).into(viewHolder.videoIcon);
        }

        return convertView;
    }

    // 自定义ViewHolder类，用于存储和重用布局中的控件
    class ViewHolder {
        TextView videoText;
        ImageView videoIcon;

        public ViewHolder(TextView videoText, ImageView videoIcon) {
            this.videoText = videoText;
            this.videoIcon = videoIcon;
        }
    }
}
