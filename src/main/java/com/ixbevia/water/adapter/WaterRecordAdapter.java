/*
 * RecyclerView adapter for a list of VideoRecordListRespBean records, showing each record's cover
 * image, query URL and creation time. Tapping the submit text or the submit button opens
 * WaterCoreActivity with the record's query content as the "urlCopy" extra. Tapping the cover or
 * the play button checks whether the file at the record's local path exists and reports the result
 * in an alert. addAll and clear change the list shared with the caller, then notify the
 * RecyclerView so rows are redrawn.
 */
package com.ixbevia.water.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.WaterCoreActivity;
import com.ixbevia.water.bean.VideoRecordListRespBean;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.utils.StringUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WaterRecordAdapter extends RecyclerView.Adapter<WaterRecordAdapter.ViewHolder> {
    private Activity activity;
    /**
     * The empty-list initializer is replaced in the constructor, so addAll and clear work on the
     * caller's list object.
     */
    private List<VideoRecordListRespBean> dataList = new ArrayList<>();

    public WaterRecordAdapter(Activity activity, List<VideoRecordListRespBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so the parent's layout params apply, but not attached,
        // because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waterrecord, parent, false);

        // Child views are looked up once here, and each later bind reuses these holder fields.
        ViewHolder holder = new ViewHolder(v);
        holder.video_imageView = v.findViewById(R.id.video_imageView);
        holder.submit_textView = v.findViewById(R.id.submit_textView);
        holder.submit_imageButton = v.findViewById(R.id.submit_imageButton);
        holder.url_textView = v.findViewById(R.id.url_textView);
        holder.time_textView = v.findViewById(R.id.time_textView);
        holder.play_imageButton = v.findViewById(R.id.play_imageButton);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // If the cover URL is empty, the fallback icon is set explicitly so a recycled holder does
        // not keep a previous record's cover.
        if (!StringUtil.isEmpty(dataList.get(position).getResultContentCoverurl())) {
            Log.i(">>>>>>>>图片：", "索引：" + position + "   " + dataList.get(position).getResultContentCoverurl());
            Glide.with(activity).load(dataList.get(position).getResultContentCoverurl())
                    .into(holder.video_imageView);
        }else{
            holder.video_imageView.setImageResource(R.mipmap.icon_douyin);
        }

        holder.url_textView.setText(dataList.get(position).getQueryContentUrl());
        holder.time_textView.setText(dataList.get(position).getCreateTime());
        // The click listeners capture the bind-time position and read dataList.get(position) only
        // when the click happens.
        holder.submit_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the query content is empty, the tap does nothing.
                if (!StringUtil.isEmpty(dataList.get(position).getQueryContent())) {
                    // 创建一个意图，用于启动WaterCoreActivity
                    Intent intent = new Intent(activity, WaterCoreActivity.class);
                    // 将字符串数据放入意图
                    intent.putExtra("urlCopy", dataList.get(position).getQueryContent());
                    // 使用意图启动WaterCoreActivity
                    activity.startActivity(intent);
                    // Called immediately after startActivity so these enter and exit animations
                    // replace the default transition.
                    activity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                }
            }
        });
        // Same behavior as tapping the submit text.
        holder.submit_imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(dataList.get(position).getQueryContent())) {
                    // 创建一个意图，用于启动WaterCoreActivity
                    Intent intent = new Intent(activity, WaterCoreActivity.class);
                    // 将字符串数据放入意图
                    intent.putExtra("urlCopy", dataList.get(position).getQueryContent());
                    // 使用意图启动WaterCoreActivity
                    activity.startActivity(intent);

                    activity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);

                }
            }
        });

        // Tapping the cover only checks the local result file. With a non-empty path it shows an
        // alert saying whether the file exists; with an empty path it just logs the position.
        holder.video_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(dataList.get(position).getResultLocalUrl())) {
                    String filePath = dataList.get(position).getResultLocalUrl();
                    File file = new File(filePath);
                    // 判断文件是否存在
                    if (file.exists()) {
                        AAShowDialog.showAlert(true, activity, "文件存在" + filePath);
                    } else {
                        AAShowDialog.showAlert(true, activity, "文件不存在" + filePath);
                    }
                } else {
                    Log.i("<<<>>>>", "" + position);
                }
            }
        });

        // Behaves exactly like tapping the cover image.
        holder.play_imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(dataList.get(position).getResultLocalUrl())) {
                    String filePath = dataList.get(position).getResultLocalUrl();
                    File file = new File(filePath);
                    // 判断文件是否存在
                    if (file.exists()) {
                        AAShowDialog.showAlert(true, activity, "文件存在" + filePath);
                    } else {
                        AAShowDialog.showAlert(true, activity, "文件不存在" + filePath);
                    }
                } else {
                    Log.i("<<<>>>>", "" + position);
                }
            }
        });
    }




    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView video_imageView;
        TextView submit_textView;
        ImageButton submit_imageButton;
        TextView url_textView;
        TextView time_textView;
        ImageButton play_imageButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

    /***
     * 添加记录数据
     */
    public void addAll(List<VideoRecordListRespBean> list) {
        // The old size is the first inserted index; for example, 10 rows plus 5 new ones gives
        // notifyItemRangeInserted(10, 5).
        int lastIndex = dataList.size();
        // With an empty list, addAll returns false, so no notification is sent.
        if (dataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * 清空记录数据
     */
    public void clear() {
        dataList.clear();
        // Every row is removed, so a full data-set change is reported instead of a ranged one.
        notifyDataSetChanged();
    }

}
