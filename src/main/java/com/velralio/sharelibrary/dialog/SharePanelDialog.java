/*
 * Shows a bottom-docked share panel: an optional screenshot preview above a four-column grid of
 * share targets built by ShareAdapter. A tap on a target dismisses the panel and then passes the
 * item's position to the caller's DialogInterface.OnClickListener. The close bar and taps on the
 * panel's background only dismiss it. newInstance fills in all inputs before the view is created,
 * since createContentView reads them.
 */
package com.velralio.sharelibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.sharelibrary.R;
import com.velralio.sharelibrary.adapter.ShareAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

public class SharePanelDialog extends BaseShareDialog {

    private List<HashMap<String, Object>> shareItems;
    private DialogInterface.OnClickListener itemClickListener;


    public static SharePanelDialog newInstance(Context hostContext, List<HashMap<String, Object>> shareItems, DialogInterface.OnClickListener itemClickListener,Bitmap screenshot) {
        SharePanelDialog dialog = new SharePanelDialog();
        // Gravity.BOTTOM both docks the window and makes the base class slide the panel up from
        // below.
        dialog.setPosition(hostContext, Gravity.BOTTOM);
        dialog.setHostContext(hostContext);
        dialog.setShareItems(shareItems);
        dialog.setItemClickListener(itemClickListener);
        dialog.setScreenshot(screenshot);
        return dialog;
    }

    public void setHostContext(Context hostContext) {

    }

    public void setShareItems(List<HashMap<String, Object>> shareItems) {
        this.shareItems = shareItems;
    }

    public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * When null, the preview section keeps the visibility its layout defines.
     */
    private Bitmap screenshot;

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.elongshare_popup_list, null);

        // This XML animation runs on the content view, in addition to the base class's slide
        // animator on the wrapper.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_pop_in));
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.screenlinearlayout);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        if (screenshot != null) {
            layout.setVisibility(View.VISIBLE);
            image.setImageBitmap(screenshot);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_multicheck_list);
        final ShareAdapter adapter = new ShareAdapter(shareItems);
        // Four columns: six items give a full row of four and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // dismiss only starts the hide animation, so the listener runs while the panel is
                // still sliding out. The dialog argument is always null, so listeners can rely
                // only on the position.
                SharePanelDialog.this.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(null, position);
                }
            }
        });

        LinearLayout closeView = (LinearLayout) view.findViewById(R.id.base_share_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Taps anywhere on the root that no child consumes, such as the area around the grid,
        // close the panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

}
