/*
 * Shows the dialog with a vertical list of buttons taken from the TeButtonsContainer that
 * readArguments reads. bindViews runs the base binding, then builds a ButtonAdapter over that
 * list. The title, content and close ids are overridden, while the first and second button ids
 * keep the base values. Each list button runs its own listener and then dismisses the dialog.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.lib.ui.view.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 多按钮
 */

public class TEMultiButtonFragment extends TELongDialogFragment {

    private RecyclerView buttonList;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_te_multi_button;
    }

    @Override
    void bindViews(View v) {
        super.bindViews(v);
        buttonList = (RecyclerView) v.findViewById(R.id.rcy_buttons);
        // With no container or a null list, no layout manager or adapter is set and the list shows
        // nothing.
        if(buttonsContainer != null) {
            List<CusDialogButton> buttons = buttonsContainer.getButtons();
            if(buttons != null) {
                ButtonAdapter adapter = new ButtonAdapter(buttons);
                buttonList.setLayoutManager(new LinearLayoutManager(getActivity()));
                buttonList.setAdapter(adapter);
            }
        }
    }

    @Override
    protected int getTitleId() {
        return R.id.tv_multi_btn_title;
    }

    @Override
    protected int getInfoId() {
        return R.id.tv_multi_btn_content;
    }

    @Override
    protected int getCloseViewId() {
        return R.id.iv_multi_btn_close;
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder{

        private RoundTextView button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            button = (RoundTextView) itemView.findViewById(R.id.tv_btn_item);
        }
    }
    class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * The constructor replaces this empty list with the caller's list, kept by reference
         * rather than copied.
         */
        private List<CusDialogButton> buttons = new ArrayList<>();

        public ButtonAdapter(List<CusDialogButton> buttons) {
            this.buttons = buttons;
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CusDialogButton button = buttons.get(position);
            String btnText = button.getBtnText();
            int btnColor = button.getBtnColor();
            int btnTextColor = button.getBtnTextColor();
            // The cast holds because onCreateViewHolder only creates ButtonViewHolder.
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            final View.OnClickListener clickListener = button.getClickListener();
            // A new listener is set on every bind, replacing the one from any earlier item this
            // holder showed. These clicks skip the fragment's onClick and its repeated-click
            // check: the button's listener gets the RoundTextView, then the dialog is dismissed
            // even when no listener was set.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if(clickListener != null) {
                            clickListener.onClick(viewHolder.button);
                        }
                        TEMultiButtonFragment.this.dismissAllowingStateLoss();
                        NBSActionInstrumentation.onClickEventExit();
                }
            });
            viewHolder.button.setText(btnText);
            // The text color is set even when it is 0, unlike the base buttons, where 0 keeps the
            // layout color.
            viewHolder.button.setTextColor(btnTextColor);
            viewHolder.button.getDelegate().setBackgroundColor(btnColor);
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_multi_button, parent ,false);
            return new ButtonViewHolder(v);
        }
    }
}
