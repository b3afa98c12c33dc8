package com.velralio.videoeditor.videoselector.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The editor's thumbnail strip: one image per frame file, in list order. */
public class VideoPicturesAdapter extends RecyclerView.Adapter<VideoPicturesAdapter.Holder> {

    private final Context context;
    private List<String> paths;

    public VideoPicturesAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
