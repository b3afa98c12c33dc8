/*
 * Shows a full-screen popup in which the user picks one string from a scroll picker, and returns
 * the choice through SpaceSelectListener. The constructor binds and fills the picker. Confirm
 * passes the picker's current item to the listener and then closes. Cancel, or a tap on the
 * backdrop, only closes the popup and records a click event.
 */
package com.velralio.android.home.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.home.R;
import com.velralio.android.home.R2;
import com.velralio.android.home.ui.FlightSearchSpaceSelectScrollPicker;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SpaceSelectWindow extends PopupWindow {

    @BindView(R2.id.space_select_picker)
    FlightSearchSpaceSelectScrollPicker picker;
    private SpaceSelectListener listener = null;

    public SpaceSelectWindow(Context context, List<String> datas, String selectedData, SpaceSelectListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.hp_space_select_dialog,null);
        // Binding has to run before the picker is used below, because it assigns the picker field
        // and wires both top-bar buttons to onViewClick.
        ButterKnife.bind(this,view);
        // The root view fills the screen, so a tap on any area that no child consumes closes the
        // popup the same way as cancel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                trackDismiss("dismiss-gplane-cabin");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.listener = listener;
        picker.setData(datas);
        // The initial selection is applied after the data, so the picker already holds the entries
        // it is matched against.
        picker.setSelected(selectedData);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
    }

    @OnClick({R2.id.top_bar_cancel, R2.id.top_bar_confirm})
    void onViewClick(View view){
        int id = view.getId();
        if(id == R.id.top_bar_cancel){
            dismiss();
            trackDismiss("dismiss-gplane-cabin");

        }else if(id == R.id.top_bar_confirm){
            // The listener is notified before dismiss, and unlike cancel, this path records no
            // dismiss event.
            confirmSelection();
            dismiss();
        }
    }

    private void trackDismiss(String behaviorName) {
        MVTTools.setCH("flight");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", behaviorName);
    }

    private void confirmSelection(){
        String selectedItem = picker.getSelectItem();
        // A null listener is allowed; the selected item is then read and dropped.
        if(null != listener){
            listener.onSpaceSelect(selectedItem);
        }
    }

    public interface SpaceSelectListener{
        void onSpaceSelect(String space);
    }
}
