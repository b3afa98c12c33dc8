/*
 * Shows the bed types in a RecyclerView with the selected one highlighted, and reports a tap
 * through CallBack. BedTypeAdapter binds each HotelProductInfoV6.BedType to a BedTypeViewHolder
 * row. On a tap it moves the isSelected flag to that entry alone, then hands the entry to the
 * callback and closes the dialog. The close button dismisses without a selection.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SelectBedTypeDialog extends BaseDialog {

    private Context context;

    public SelectBedTypeDialog(@NonNull Context context, List<HotelProductInfoV6.BedType> bedTypes, CallBack callBack) {
        super(context);
        this.context = context;

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter works directly on the caller's bedTypes list, so the isSelected flags it
        // sets remain on those objects after the dialog closes.
        recyclerView.setAdapter(new BedTypeAdapter(bedTypes, callBack));

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ih_select_bedtype_dialog;
    }

    class BedTypeAdapter extends RecyclerView.Adapter<BedTypeViewHolder> {
        /**
         * The constructor replaces this empty list with its argument; a null argument makes
         * getItemCount throw.
         */
        List<HotelProductInfoV6.BedType> bedTypes = new ArrayList<HotelProductInfoV6.BedType>();
        CallBack callBack;

        public BedTypeAdapter(List<HotelProductInfoV6.BedType> bedTypes, CallBack callBack) {
            this.bedTypes = bedTypes;
            this.callBack = callBack;
        }

        @Override
        public void onBindViewHolder(BedTypeViewHolder viewHolder, final int position) {
            final HotelProductInfoV6.BedType bedType = bedTypes.get(position);
            viewHolder.nameText.setText(bedType.bedTypeName);
            // Selected rows show the check image and the main theme color. Other rows hide the
            // image and use dark gray #ff333333.
            viewHolder.selectedImage.setVisibility(bedType.isSelected ? View.VISIBLE : View.GONE);
            if (bedType.isSelected) {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.ih_main_color));
            } else {
                viewHolder.nameText.setTextColor(Color.parseColor("#ff333333"));
            }
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Clearing every flag and then setting this one leaves exactly one entry
                    // selected. notifyDataSetChanged then redraws all rows so the old highlight
                    // disappears.
                    for (HotelProductInfoV6.BedType type : bedTypes) {
                        type.isSelected = false;
                    }
                    bedTypes.get(position).isSelected = true;
                    notifyDataSetChanged();
                    // The dialog closes only when a callback is present; with a null callback the
                    // tap just moves the highlight.
                    if (callBack != null) {
                        callBack.onBedTypeSelected(bedType);
                        dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bedTypes.size();
        }

        @Override
        public BedTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the dialog's context and no parent view.
            View view = LayoutInflater.from(context).inflate(R.layout.ih_select_bedtype_beditem, null);
            return new BedTypeViewHolder(view);
        }
    }

    class BedTypeViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView nameText;
        ImageView selectedImage;

        public BedTypeViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.bedtype_item);
            nameText = v.findViewById(R.id.bedtype_name);
            selectedImage = v.findViewById(R.id.selected_img);
        }
    }

    public interface CallBack {
        void onBedTypeSelected(HotelProductInfoV6.BedType bedType);
    }
}
