/*
 * Shows one horizontal row of eleven square, numbered cells (0 to 10) that works as a
 * single-choice picker. Every constructor calls init, which stores the context and then builds the
 * row. The context must be stored first because getScreenWidth reads it. Each cell keeps its index
 * as its tag and is stored in itemViews under that index. A tap restyles every cell so only the
 * tapped one looks selected, and reports its index to the listener set through setClickItem.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class CommentPlatformView extends LinearLayout{

    /**
     * Number of cells to build; init skips building entirely when it is zero.
     */
    private int itemCount=11;


    private Context context;
    private Map<Integer,TextView> itemViews = new HashMap<>();
    /**
     * Read at tap time, so a listener set after construction still receives taps.
     */
    private OnClickItem onClickItem;

    public interface  OnClickItem{
        public void onItemClick(int index);
    }


    public int getScreenWidth(){
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        return  dm.widthPixels;

    }
    public void setClickItem(OnClickItem onClickItem){
          this.onClickItem = onClickItem;
    }

    public void buildItemViews(Context context){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(HORIZONTAL);

        // The row width is the screen width minus 56dp, cut into 65 equal units: eleven cells of 5
        // units plus ten gaps of 1 unit fill it exactly. For a 1080px screen at density 3, the
        // width is 912px and a unit is about 14px, so cells are 70px and gaps 14px, giving 910px
        // in all.
        float width = getScreenWidth() -MyElongUtils.dipToPx(context,56.0f);
        float viewWidth = width/65.0f;
        linearLayout.setLayoutParams(new RadioGroup.LayoutParams((int)width,  ViewGroup.LayoutParams.WRAP_CONTENT));

        for(int i=0;i<itemCount;i++){

            TextView textView = new TextView(context);
            textView.setTag(i);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.uc_white));
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i));

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the last cell has no right gap, so gaps fall between cells and the row stays
            // centered.
            if(i==itemCount-1){
                layoutParams.setMargins(0,0,0,0);
            }else{
                layoutParams.setMargins(0,0,(int)viewWidth,0);
            }

            textView.setLayoutParams(layoutParams);

            int v = (int)(viewWidth*5);
            // This overwrites the white color set above, so every cell starts in the unselected
            // grey style.
            textView.setTextColor(getResources().getColor(R.color.uc_color_B2B2B2));
            textView.setBackgroundResource(R.drawable.uc_comment_fillin_bottom_false_bg);
            textView.setHeight(v);
            textView.setWidth(v);
            linearLayout.addView(textView);
            itemViews.put(i,textView);
        }

        for(int i=0;i<itemViews.size();i++){
            itemViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is called before the tapped cell is restyled, and tapping the
                    // already selected cell calls it again.
                    for(int si = 0;si<itemViews.size();si++){
                        TextView itemView = itemViews.get(si);
                        if((int)v.getTag()==si){
                            if(onClickItem!=null){
                                onClickItem.onItemClick(si);
                            }

                            itemView.setTextColor(getResources().getColor(R.color.uc_white));
                            itemView.setBackgroundResource(R.drawable.uc_comment_fillin_bottom_true_bg);

                        }else{
                            itemView.setTextColor(getResources().getColor(R.color.uc_color_B2B2B2));
                            itemView.setBackgroundResource(R.drawable.uc_comment_fillin_bottom_false_bg);

                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();

                }
            });
        }

        this.addView(linearLayout);

    }

    public void init(Context context){
        setOrientation(VERTICAL);
        this.context = context;
        if(itemCount==0){
            return;
        }
        buildItemViews(context);

    }


    public CommentPlatformView(Context context) {
        super(context);
        init(context);
    }

    public CommentPlatformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentPlatformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
