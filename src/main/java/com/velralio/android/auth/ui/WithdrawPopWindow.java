/*
 * A full-screen popup over a transparent background shows a title and a list of PopEntity rows for
 * the user to pick from. Tapping the title or the backdrop dismisses it. Tapping a row marks only
 * that entity as selected, redraws the list, reports the entity and index to OnPopSelecedListener,
 * and dismisses. Each showAtLocation hides the soft keyboard and, after layout, caps the list
 * container at 65% of screen height. dismiss removes that cap. The context must be an Activity,
 * because both steps cast it.
 */
package com.velralio.android.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.android.auth.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class WithdrawPopWindow extends PopupWindow {

  private List<PopEntity> entities;
  private RoundTextView titleView;
  /**
   * Covers the whole window, so its click listener turns any tap outside the title and list into a
   * dismiss.
   */
  private final View contentView;
  private ListView listView;
  private RoundLinearLayout listContainer;
  /**
   * Holds the same list object as entities, so flags changed in the item click handler are what
   * the adapter draws.
   */
  private final WithdrawPopAdapter adapter;
  private Context context;

  private int listHeight;
  private OnPopSelecedListener selectListener;
  /**
   * Set once the height cap has been applied for the current showing; dismiss clears it.
   */
  private boolean layoutAdjusted;

  public WithdrawPopWindow(Context context, List<PopEntity> entities,
      OnPopSelecedListener listener) {
    super();
    selectListener = listener;
    this.context = context;
    contentView = LayoutInflater.from(this.context).inflate(R.layout.aa_pop_withdraw, null, false);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setAnimationStyle(R.style.aa_popoutwindow_animation);
    setBackgroundDrawable(new ColorDrawable(0x00000000));
    setFocusable(true);
    // The caller's entries are copied into a list owned here, so later changes to the caller's
    // list are not seen, while the PopEntity objects themselves are shared. Creating the adapter
    // before addAll is fine because it holds this same list.
    this.entities = new ArrayList<>();
    adapter = new WithdrawPopAdapter(this.entities);
    this.entities.addAll(entities);
    findViews(contentView);
    setupListeners();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    layoutAdjusted = false;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    listContainer.setLayoutParams(layoutParams);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    setFocusable(true);
    Utils.hideSoftKeyboard((Activity) context);
    // 0.35 is the share of the screen left free, so the list may take up to 65% of it.
    applyHeightLimit(0.35f);
  }

  public interface OnPopSelecedListener {
    void onPopSelected(PopEntity entity, int position);
  }

  /**
   * One row: its text, whether it is selected, and whether the left icon is hidden; the adapter
   * reads these when drawing.
   */
  public static class PopEntity {
    private String text;
    private boolean selected;
    private boolean hideIcon;

    public String getText() {
      return text;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    public boolean getHideIcon() {
      return hideIcon;
    }

    boolean getSelected() {
      return selected;
    }

    public void setText(String text) {
      this.text = text;
    }

    /**
     * Returns one color resource for a selected row and another otherwise; bindItem resolves it
     * through getColor.
     */
    int getTextColorRes() {
      return selected ? R.color.aa_color_4499ff
          : R.color.aa_color_333333;
    }

    public void setHideIcon(boolean hideIcon) {
      this.hideIcon = hideIcon;
    }
  }

  /**
   * Each constant carries a fixed string code returned by getValue.
   */
  public enum IdentityType {
    ID_CARD("1"),
    PASSPORT("2"),
    OTHER("3");

    private String value;

    IdentityType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  private void setupListeners() {
    listView.setAdapter(adapter);
    titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Selection is exclusive: every entity is cleared, then only the tapped one is set. The
    // listener sees the entity with its flag already set, and the popup closes even with no
    // listener.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        clearSelection(entities);
        entities.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        if (selectListener != null) {
          selectListener.onPopSelected(entities.get(position), position);
        }
        dismiss();
        NBSActionInstrumentation.onItemClickExit();
      }
    });
  }

  private void findViews(View containerView) {
    titleView = (RoundTextView) containerView.findViewById(R.id.tv_pop_withdraw_title);
    listView = (ListView) containerView.findViewById(R.id.lv_pop_withdraw);
    listContainer = (RoundLinearLayout) containerView.findViewById(R.id.ll_pop_list_container);
  }

  public void setTitle(String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  /**
   * Expects a color resource id, not a color value; it is resolved through the context's
   * resources.
   */
  public void setTitleBackgroundColor(int colerRes) {
    if (titleView != null) {
      titleView.setBackgroundColor(context.getResources().getColor(colerRes));
    }
  }

  private void clearSelection(List<PopEntity> entities) {
    if (entities != null && entities.size() > 0) {
      for (PopEntity entity : entities) {
        entity.setSelected(false);
      }
    }
  }

  /**
   * Measurement waits for a global layout callback, since the container has no height until it is
   * laid out after showing. Example: screen height 2000 gives a limit of 2000 × 0.65 = 1300, so a
   * 1500 list is set to 1300 and an 800 list stays wrap-content. The callback removes itself after
   * its first run, and layoutAdjusted keeps a repeated show from capping again.
   */
  private void applyHeightLimit(final float screenHeightPercent) {
    listContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (!layoutAdjusted) {
          listHeight = listContainer.getHeight();
          LinearLayout.LayoutParams layoutParams;
          float limitHeight =
              Utils.getScreenHeight((Activity) context) * (1f - screenHeightPercent);
          if (listHeight > limitHeight) {
            layoutParams = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            layoutParams.height = (int) limitHeight;
          } else {
            layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          }
          listContainer.setLayoutParams(layoutParams);
          layoutAdjusted = true;
        }
        listContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
  }

  private static class PopViewHolder {
    TextView textView;
  }

  /**
   * Rows are recycled through a PopViewHolder kept in the view tag, so findViewById runs only when
   * a new row is inflated.
   */
  private class WithdrawPopAdapter extends BaseAdapter {

    private List<PopEntity> entities;

    WithdrawPopAdapter(List<PopEntity> entities) {
      this.entities = entities;
    }

    @Override
    public int getCount() {
      return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
      return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      PopViewHolder holder;
      if (convertView == null) {
        holder = new PopViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.aa_item_withdraw_pop, null, false);
        holder.textView = (TextView) convertView.findViewById(R.id.tv_pop_withdraw_content);
        convertView.setTag(holder);
      } else {
        holder = (PopViewHolder) convertView.getTag();
      }
      bindItem(holder, position);
      return convertView;
    }

    private void bindItem(PopViewHolder holder, int position) {
      if (entities != null && entities.size() > 0) {
        PopEntity entity = this.entities.get(position);
        Drawable leftIcon = context.getResources().getDrawable(R.mipmap.aa_icon_trans);
        Drawable rightIcon = context.getResources().getDrawable(R.drawable
            .aa_selector_withdraw_pop_item);
        // setCompoundDrawables draws a drawable only within its bounds, so each is sized to its
        // minimum width and height first.
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        if (entity != null) {
          // With hideIcon set, the text is left-aligned and only the right drawable is shown.
          // Otherwise the text is centered between both drawables. Both branches use 12 dp of
          // padding.
          if (entity.getHideIcon()) {
            holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.textView.setCompoundDrawables(null, null, rightIcon, null);
            holder.textView.setCompoundDrawablePadding(Utils.dip2px(context, 12.0f));
          } else {
            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setCompoundDrawables(leftIcon, null, rightIcon, null);
            holder.textView.setCompoundDrawablePadding(Utils.dip2px(context, 12.0f));
          }
          holder.textView.setText(entity.getText());
          // The TextView takes the entity's selected flag, so state-dependent drawables on the row
          // follow it.
          holder.textView.setSelected(entity.getSelected());
          holder.textView.setTextColor(context.getResources().getColor(entity.getTextColorRes()));
        }
      }
    }
  }
}
