/*
 * Dialog that shows the result of claiming a new-customer red packet. The constructor inflates the
 * layout and wires the close and confirm buttons, and showResult stores a status, amount, expiry
 * text and bonus list, then switches which views show. Only status 1076 fills the GridView,
 * through an inner adapter that reads the dialog's bonusItems list. Each handled status records
 * its own show event with HotelProjecMarktTools, and both buttons only dismiss.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class HotelHongbaoPopupWindow extends Dialog implements View.OnClickListener
{

    private Activity activity;
    
    private List<BonusItem> bonusItems;
    
    private View contentView;
    
    private LinearLayout prompt2Layout;
    
    private TextView promptText;
    
    private TextView failPromptText;
    
    private TextView expiryDateText;
    
    private ImageView tagImage;
    
    private ImageView sidaiLeftImage;
    
    private ImageView sidaiRightImage;
    
    private GridView gridView;
    
    private ImageView closeView;
    
    private Button confirmButton;
    
    private int status = 0;//显示类型，0没有显示任何类型，1069 没有领取到红包，1074领取过新客红包，1076新客红包到账
    
    private int amount;//红包金额
    
    private String expiryDate;//有效期说明
    
    
    public HotelHongbaoPopupWindow(Activity activity, int theme)
    {
        super(activity, theme);
        this.activity = activity;
        // Keeps the soft keyboard hidden whenever the dialog window takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Runs after activity is assigned, because the overridden setContentView inflates through
        // activity.
        setContentView(R.layout.ih_hotel_hongbao_popu_success);
    }
    
    
    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Close and confirm both only dismiss, and any other id is ignored.
        int id = v.getId();
        if (id == R.id.hotel_hongbao_close)
        {// 关闭按钮点击
            dismiss();
            
        }
        else if (id == R.id.hotel_hongbao_btn)
        {// 确定按钮点击
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    
    
    @Override
    public void setContentView(int layoutResID)
    {
        // The inflated root is kept in contentView so initViews can find children by id; views are
        // bound only when inflation returned a view.
        contentView = activity.getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(contentView);
        if (contentView != null)
        {
            initViews();// 初始化所有views
        }
    }
    
    
    private void showStatus()
    {
        // Status 0, and any value other than 1069, 1074 or 1076, leaves the views untouched and
        // records no event.
        if (status == 0)
        {
            return;
        }
        else if (status == 1069)
        {
            // Failure layout: shows the tag image and the failure prompt, and hides the prompt,
            // grid, expiry text, second prompt row and both ribbons.
            tagImage.setImageResource(R.drawable.ih_hotel_hongbao_popu_no_receive);
            tagImage.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            
            expiryDateText.setVisibility(View.GONE);
            prompt2Layout.setVisibility(View.GONE);
            sidaiLeftImage.setVisibility(View.GONE);
            sidaiRightImage.setVisibility(View.GONE);
            failPromptText.setVisibility(View.VISIBLE);
            HotelProjecMarktTools.recordShowEvent(activity, "successlaokePage");
        }
        else if (status == 1074)
        {
            // The already-claimed layout keeps the prompt and expiry texts visible but fills them
            // with fixed messages, and hides the grid and ribbons.
            tagImage.setImageResource(R.drawable.ih_hotel_hongbao_popu_haved_receive);
            tagImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            sidaiLeftImage.setVisibility(View.GONE);
            sidaiRightImage.setVisibility(View.GONE);
            promptText.setText("您已领取过新客红包");
            expiryDateText.setText("可前往“我的”-“红包”查看红包明细");
            HotelProjecMarktTools.recordShowEvent(activity, "successxinkePage");
        }
        else if (status == 1076)
        {
            // The amount goes into the text as a whole number, so 20 gives "20元新客红包已到账". This
            // branch changes no visibility, so views hidden by an earlier 1069 or 1074 call stay
            // hidden.
            promptText.setText(amount + "元新客红包已到账");
            expiryDateText.setText(expiryDate);
            setBonusAdapter(bonusItems);
            HotelProjecMarktTools.recordShowEvent(activity, "successhongbaoPage");
        }
    }
    
    
    public void showResult(int status, int amount, String expiryDate, List<BonusItem> bonusItems)
    {
        this.status = status;
        this.amount = amount;
        this.expiryDate = expiryDate;
        this.bonusItems = bonusItems;
        // Views update at once, so they must already be bound, which the constructor ensures.
        showStatus();
    }
    
    
    private void initViews()
    {
        prompt2Layout = (LinearLayout)contentView.findViewById(R.id.hotel_hongbao_prompt2_layout);
        promptText = (TextView)contentView.findViewById(R.id.hotel_hongbao_prompt);
        failPromptText = (TextView)contentView.findViewById(R.id.hotel_hongbao_faile_prompt);
        expiryDateText = (TextView)contentView.findViewById(R.id.hotel_hongbao_expiry_date);
        tagImage = (ImageView)contentView.findViewById(R.id.hotel_hongbao_tag_img);
        sidaiLeftImage = (ImageView)contentView.findViewById(R.id.hotel_hongbao_sidai_left);
        sidaiRightImage = (ImageView)contentView.findViewById(R.id.hotel_hongbao_sidai_right);
        gridView = (GridView)contentView.findViewById(R.id.hotel_hongbao_gridview);
        closeView = (ImageView)contentView.findViewById(R.id.hotel_hongbao_close);
        confirmButton = (Button)contentView.findViewById(R.id.hotel_hongbao_btn);
        
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        
    }
    
    
    public void setBonusAdapter(List<BonusItem> bonusItems)
    {
        // Returns quietly if views are not bound; otherwise it stores the list, and a fresh
        // adapter replaces the grid's previous one.
        if (gridView == null)
        {
            return;
        }
        
        this.bonusItems = bonusItems;
        HotelHongbaoPopuAdapter hotelHongbaoPopuAdapter = new HotelHongbaoPopuAdapter();
        gridView.setAdapter(hotelHongbaoPopuAdapter);
    }
    
    
    class HotelHongbaoPopuAdapter extends BaseAdapter
    {
        
        @Override
        public int getCount()
        {
            if (bonusItems != null)
                return bonusItems.size();
            else
                return 0;
        }
        
        
        @Override
        public Object getItem(int position)
        {
            if (bonusItems != null)
                return bonusItems.get(position);
            else
                return null;
        }
        
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // A new row is inflated on every call, and the recycled view argument is not reused.
            View convertView = activity.getLayoutInflater().inflate(R.layout.ih_hotel_hongbao_popu_item, null);
            TextView priceText = (TextView)convertView.findViewById(R.id.hotel_hongbao_popu_pric);
            TextView nameText = (TextView)convertView.findViewById(R.id.hotel_hongbao_popu_name);
            BonusItem item = bonusItems.get(position);
            nameText.setText(item.bonusName);
            String name = item.bonusName;
            // Names longer than three characters are capped at 2 ems wide and others at 3, so a
            // four-character name gets setMaxEms(2).
            if (name != null && name.length() > 3)
            {
                nameText.setMaxEms(2);
            }
            else
            {
                nameText.setMaxEms(3);
            }
            // bonusValue goes through String.valueOf so it is shown as text instead of being taken
            // as a resource id by setText(int).
            priceText.setText(String.valueOf(item.bonusValue));
            
            return convertView;
        }
    }
    
    
}
