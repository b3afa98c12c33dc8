/*
 * RecyclerView adapter of keyword groups. Each row shows a title, an icon chosen by sn, and a grid
 * of child keywords backed by a new PowerAdapter. The group whose sn is "-1" gets a clear button.
 * Other groups with more than six children get an expand/collapse label driven by the entry's
 * flag. Clicks on child cells go to the CallBack, while the clear and toggle clicks change the
 * list or the entry and then rebind every row with notifyDataSetChanged.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.minsu.R;
import com.velralio.android.minsu.entity.KeywordData;
import com.velralio.android.minsu.widget.AtMostGridView;
import com.velralio.base.utils.BasePrefUtil;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.ViewHolder>{

    /**
     * This is the caller's list, and the clear button removes from it directly.
     */
    private List<KeywordData> keywords;
    /**
     * Replaced on every bind, so it only ever refers to the adapter of the row bound last.
     */
    private PowerAdapter<KeywordData> childAdapter;
    private Context context;
    private CallBack callBack;
    private String prefSuffix;

    public SearchKeywordAdapter(Context context, List<KeywordData> keywords,String prefSuffix) {
        this.keywords = keywords;
        this.context = context;
        this.prefSuffix = prefSuffix;
    }

    @Override
    public int getItemCount() {
        return keywords == null?0:keywords.size();
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    public interface CallBack{
        void onKeywordClick(KeywordData data);
    }

    @Override
    public SearchKeywordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root layout params are not applied and
        // RecyclerView gives the row default ones.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms_keyword_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchKeywordAdapter.ViewHolder holder, final int position) {

        final KeywordData  keyword = keywords.get(position);

        List<KeywordData> children = null;
        // The shorter list from partInfosChange is used only for a group other than "-1" that has
        // more than six children and is collapsed (flag false). For example, 9 children with flag
        // false use partInfosChange, while flag true shows all 9.
        if(!keyword.sn.equals("-1") && keyword.subFilterInfoEntities.size() > 6 && !keyword.flag){
            children = keyword.partInfosChange();
        }else{
            children = keyword.subFilterInfoEntities;
        }
        // A new child adapter is built on every bind, so each notifyDataSetChanged gives the grid
        // the current expanded or collapsed list.
        childAdapter = new PowerAdapter<KeywordData>(context,R.layout.keyword_child_item,children){
            @Override
            protected void bindViewHolder(BaseViewHolder item, final KeywordData data) {
                item.setText2(R.id.name_tv,data.nameCn);
                item.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // callBack is read when the click happens, so setting it after binding
                        // still takes effect.
                        if(callBack != null){
                            callBack.onKeywordClick(data);
                        }
                    }
                });
            }
        };
        holder.gridView.setAdapter(childAdapter);

        holder.titleText.setText(keyword.nameCn);
        holder.iconImage.setImageResource(getIconResource(keyword.sn));
        // The "-1" group shows only the clear icon. Other groups show the toggle only when they
        // have more than six children.
        if(!keyword.sn.equals("-1")){
            if(keyword.subFilterInfoEntities.size() > 6){
                holder.flagText.setVisibility(View.VISIBLE);
                // The label reads "收起" (collapse) while expanded and "展开" (expand) while
                // collapsed.
                holder.flagText.setText(keyword.flag?"收起":"展开");
            }else{
                holder.flagText.setVisibility(View.GONE);
            }
            holder.clearImage.setVisibility(View.GONE);
        }else{
            holder.clearImage.setVisibility(View.VISIBLE);
            holder.flagText.setVisibility(View.GONE);
        }

        holder.clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an empty string under the key formed from the fixed prefix and
                // prefSuffix, then removes the entry at index 0 from the shared list and rebinds.
                BasePrefUtil.putEncrypted("hour_room_search_keyword"+prefSuffix,"");
                keywords.remove(0);
                notifyDataSetChanged();
            }
        });

        holder.flagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the data object, so the expanded state survives rebinding and
                // view recycling.
                keyword.flag = !keyword.flag;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps sn codes to drawables. Any code not listed, including "-1", falls back to
     * ms_search_item1.
     */
    private int getIconResource(String sn){
        if(sn.equals("1900")){
            return R.drawable.ms_search_item2;
        }else if(sn.equals("2000")){
            return R.drawable.ms_search_item_hotel;
        }else if(sn.equals("400")){
            return R.drawable.ms_search_item6;
        }else if(sn.equals("800")){
            return R.drawable.ms_search_item5;
        }else if(sn.equals("700")){
            return R.drawable.ms_search_item_school;
        }else if(sn.equals("300")){
            return R.drawable.ms_search_item4;
        }else if(sn.equals("1600")){
            return R.drawable.ms_search_zhuti;
        }else if(sn.equals("1000")){
            return R.drawable.ms_search_item3;
        }else if(sn.equals("600")){
            return R.drawable.ms_search_item_train;
        }else if(sn.equals("500")){
            return R.drawable.ms_search_item_hosptial;
        }else {
            return R.drawable.ms_search_item1;
        }
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        AtMostGridView gridView;
        TextView titleText;
        ImageView iconImage;
        TextView flagText;
        ImageView clearImage;

        public ViewHolder(View view){
            super(view);
            this.gridView = (AtMostGridView) view.findViewById(R.id.my_grid_view);
            this.titleText = (TextView) view.findViewById(R.id.keyword_search_title_tv);
            this.iconImage = (ImageView) view.findViewById(R.id.first_image);
            this.flagText = (TextView) view.findViewById(R.id.keyword_search_flag_tv);
            this.clearImage = (ImageView) view.findViewById(R.id.keyword_clear_img);
        }
    }
}
