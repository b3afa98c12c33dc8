/*
 * Wraps one inflated row view together with a cache of its child views, and stores itself as the
 * row's tag so that a recycled view leads back to its holder. obtain either builds a new holder or
 * reuses the one in the recycled view's tag. The chainable setters reach child views through
 * findView, which searches the row once for each id and then serves later lookups from the
 * SparseArray.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.common.image.ImageLoader;

/**
 * ViewHolder
 * 
 */
public class BaseViewHolder {

    /** 主context */
    private final Context context;

    /** 布局ID */
    public int layoutId;

    /** 填充的view */
    private View itemView;

    /** 子view */
    private final SparseArray<View> views = new SparseArray<View>();

    /** 位置 */
    private int position;

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the
     * view; the tag set next is what obtain reads back from a recycled view.
     */
    protected BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        this.itemView = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
        this.itemView.setTag(this);
    }

    /**
     * 重用机制
     * @param context
     * @param view
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static BaseViewHolder obtain(Context context, View view, ViewGroup parent, int layoutId,
                                        int position){
        BaseViewHolder holder = null;
        if (null == view) {
            holder = new BaseViewHolder(context, parent, layoutId, position);
        } else {
            // The tag is cast directly, so any recycled view passed here must have been created by
            // this class.
            holder = (BaseViewHolder) view.getTag();
            // A recycled row inflated from a different layout cannot show this layout, so a new
            // holder and view are built; this happens when multi-type rows with different layout
            // ids swap views.
            if (holder.layoutId != layoutId) {
                holder = new BaseViewHolder(context, parent, layoutId, position);
            } else {
                // A reused holder keeps its view and its child cache; only the position changes.
                holder.position = position;
            }
        }
        return holder;
    }

    /**
     * 数据填充，需要子控件实现
     */
    public void bindData(Object data){

    }

    /**
     * 获取位置
     * 
     * @return
     */
    public int getPosition(){
        // The constructor stores whatever position it is given, so -1 can only appear if a caller
        // passed it in.
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseViewHolder constructor "
                            + "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * 获取控件
     * 
     * @return
     */
    public View getContentView(){
        return itemView;
    }

    public BaseViewHolder setVisibility2(int viewId, int visibility){
        findView(viewId).setVisibility(visibility);
        return this;
    }


    /**
     * 获取子view
     * 
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId){
        // The cache stays valid because a holder never changes its itemView, so each id costs one
        // findViewById.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public View getItemView(){
        return itemView;
    }

    public BaseViewHolder setText2(int viewId, String text){
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText3(int viewId, SpannableString text){
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource2(int viewId, int resId){
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, int placeholderImageResId){
        ImageView view = (ImageView) findView(viewId);
        // The placeholder is set before the ImageLoader call so that a recycled ImageView does not
        // keep showing the previous row's image.
        view.setImageResource(placeholderImageResId);
        ImageLoader.displayWithPlaceholder(url, placeholderImageResId, view);
        return this;
    }

    public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener listener){
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

}
