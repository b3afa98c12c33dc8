package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.DelieverTypeInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * The window listing the ways an invoice can be delivered, with a close row on top; a tap on an
 * enabled way reports it and its position.
 */
public class InvoiceDelieverTypeSelectWindow extends PopupWindow {
    private final InvoiceDelieverTypeSelectAdapter adapter;

    public InvoiceDelieverTypeSelectWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.END);
        close.setPadding(30, 30, 30, 30);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        content.addView(close);
        ListView listView = new ListView(context);
        adapter = new InvoiceDelieverTypeSelectAdapter(context);
        listView.setAdapter(adapter);
        content.addView(listView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnSelectListener(InvoiceDelieverTypeSelectAdapter.OnSelectListener listener) {
        adapter.setOnSelectListener(listener);
    }

    public void setData(List<DelieverTypeInfo> types, int selectedIndex) {
        adapter.setDelieverTypes(types);
        adapter.setSelectedIndex(selectedIndex);
    }

    @NBSInstrumented
    static class CloseClickListener
      implements View.OnClickListener
    {
      /**
       * The window this listener closes.
       */
      InvoiceDelieverTypeSelectWindow selectWindow;

      CloseClickListener(InvoiceDelieverTypeSelectWindow selectWindow)
      {
        this.selectWindow = selectWindow;
      }

      @Override
      public void onClick(View view)
      {
        // Enter and exit bracket the handler for NBS click tracking, so dismiss must stay between
        // them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        selectWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    }
}
