/*
 * Builds a horizontal strip of tabs: each tab view is inflated from a layout resource, added as a
 * child of one TableRow, and tagged with its child index. A click on any tab goes to onClick,
 * which marks only that child as selected, updates m_focusedItem and m_lastFocusedItem, switches a
 * bound ViewAnimator to the child with the same index and calls the focus listener. Clicking the
 * tab that is already focused calls the item-click listener instead. setView or setViewLayouts
 * must be called before the addItem/addItems overloads that rely on those layout ids.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dp.android.elong.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Vector;

public class TabView extends TableLayout implements View.OnClickListener {

    public static interface OnTabFocusChangedListener {
        public void onTabFoucsChanged(TabView view, View tabView, int position, int previous);
    }

    public static interface OnTabItemClickListener {
        public void onTabItemClicked(TabView view, View tabView, int index);
    }

    /**
     * The single row that holds every tab; a tab's position in this row is the index stored in its
     * tag.
     */
    private TableRow m_container;
    /**
     * Tabs in the order they were added, used for lookup by position and for enabling; each add
     * checks contains first so a view is kept once.
     */
    private Vector<View> m_items;
    private ViewAnimator m_bindingView;

    /**
     * When m_layoutHeader is non-zero, addItems gives the first item this layout, the middle items
     * m_layoutBody and the last one m_layoutFooter.
     */
    private int m_layoutHeader;
    private int m_layoutBody;
    private int m_layoutFooter;
    private int m_itemLayout;
    private int m_imageId, m_textId;

    /**
     * -1 means no tab selected yet; back() compares m_lastFocusedItem with View.NO_ID, which is
     * also -1.
     */
    private int m_focusedItem = -1;
    private int m_lastFocusedItem = -1;
    private OnTabFocusChangedListener m_tabFocusChangedlistener;
    private OnTabItemClickListener m_tabItemClickedListener;

    public TabView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        m_container = new TableRow(context);
        addView(m_container);
        m_items = new Vector<View>();
    }

    /**
     * Passes its third and fourth arguments on as the five-argument constructor's itemLayout and
     * itemText, with 0 for the image id.
     */
    public TabView(Context context, AttributeSet attributeset, int arrayId, int itemLayout) {
        this(context, attributeset, arrayId, itemLayout, 0);
    }

    public TabView(Context context, AttributeSet attributeset, int itemLayout, int itemText, int itemLayoutImage) {
        this(context, attributeset);
        m_itemLayout = itemLayout;
        m_imageId = itemLayoutImage;
        m_textId  = itemText;
    } 

    /**
     * The tag is the child count taken before the view is added, so the first tab gets 0, the
     * second 1, and so on, matching getChildAt in setSelection.
     */
    private void addItem(View item) {
        item.setTag(Integer.valueOf(m_container.getChildCount()));
        m_container.addView(item);
        item.setOnClickListener(this);
        if (!m_items.contains(item))
            m_items.add(item); 
    }

    /**
     * Every child is visited so that exactly the clicked one ends up selected and any earlier
     * selection is cleared.
     */
    private void changeFocus(View key) {
        int count = m_container.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = m_container.getChildAt(i);
            item.setSelected(item == key);
        }
    }

    /**
     * The animator is switched to the child whose index equals the tab index, so its children must
     * be in the same order as the tabs.
     */
    private void notifyTabFocusChanged(View key, int focusedTabId, int previousFocusedTabId) {
        if (m_bindingView != null) {
            m_bindingView.setDisplayedChild(focusedTabId);
        }
        if (m_tabFocusChangedlistener != null) {
            m_tabFocusChangedlistener.onTabFoucsChanged(this, key, focusedTabId, previousFocusedTabId);
        }
    }

    /**
     * Goes through addItem(String), so it returns null when no item layout was set with setView or
     * the constructor.
     */
    public View addItem(int stringId) {
        return addItem(getContext().getString(stringId));
    }

    /**
     * The image is set only when an image view id was configured; otherwise this behaves like
     * addItem(int).
     */
    public View addItem(int labelTextId, int imageId) {
        View view = addItem(labelTextId);
        if (view != null && m_imageId != 0) {
            ImageView imageview = (ImageView) view.findViewById(m_imageId);
            imageview.setImageResource(imageId);
        }
        if (!m_items.contains(view))
            m_items.add(view); 
        return view;
    } 

    public View addItem(int layout, int labelTextId, int labelText) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layout, m_container, false);
        addItem(view);
        // A labelTextId of 0 means the inflated root itself is the TextView.
        TextView label = labelTextId != 0 ? (TextView) view.findViewById(labelTextId) : (TextView) view;
        label.setText(labelText);
        if (!m_items.contains(view))
            m_items.add(view); 
        return view;
    }

    public View addItem(int layout, int labelTextId, int labelText, int labelImageId, int labelImage) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layout, m_container, false);
        addItem(view);
        if (labelText != 0) {
            // Falls back to the root view when labelTextId is 0 or no child with that id is found.
            TextView label = labelTextId == 0 ? (TextView) view
                    : (TextView) view.findViewById(labelTextId);
            if (label == null)
                label = (TextView) view;
            label.setText(labelText);
        }
        // Both the image view id and the drawable id must be non-zero for an image to be set.
        if (labelImageId != 0 && labelImage != 0) {
            ImageView imageview = (ImageView) view.findViewById(labelImageId);
            imageview.setImageResource(labelImage);
        }
        if (!m_items.contains(view))
            m_items.add(view);
        return view;
    }

    public View addItem(String label) {
        View view = null;
        // With no item layout configured nothing is inflated and null is returned.
        if (m_itemLayout != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(m_itemLayout, m_container, false);
            addItem(view);
            // A configured text id takes precedence; otherwise the text is set only if the root is
            // a TextView.
            if (m_textId != 0)
                ((TextView) view.findViewById(m_textId)).setText(label);
            else if (view instanceof TextView)
                ((TextView) view).setText(label);
            if (!m_items.contains(view))
                m_items.add(view); 
        }
        return view;
    } 

    /**
     * With a header layout, 4 entries give header, body, body, footer and 1 entry gives only the
     * header; an empty imageText array throws ArrayIndexOutOfBoundsException at the header step.
     * imageLabels must be at least as long as imageText.
     */
    public void addItems(int imageId, int[] imageText, int imageLabel, int[] imageLabels) {
        if (m_layoutHeader != 0) {
            addItem(m_layoutHeader, imageId, imageText[0], imageLabel, imageLabels[0]);
            for (int i = 1; i < imageText.length - 1; i++)
                addItem(m_layoutBody, imageId, imageText[i], imageLabel, imageLabels[i]); 
            if (imageText.length > 1)
                addItem(m_layoutFooter, imageId, imageText[imageText.length - 1], imageLabel, imageLabels[imageText.length - 1]); 
            return;
        } else {
            for (int i = 0; i < imageText.length; i++) {
                addItem(m_itemLayout, imageId, imageText[i], imageLabel, imageLabels[i]);
            }
        } 
    }

    /**
     * The header path passes labelTextId 0, so each header, body and footer layout's root must be
     * a TextView; without a header every item goes through addItem(int) and m_itemLayout.
     */
    public void addItems(int[] itemNames) {
        if (m_layoutHeader != 0) {
            addItem(m_layoutHeader, 0, itemNames[0]);
            for (int i = 1; i < itemNames.length - 1; i++)
                addItem(m_layoutBody, 0, itemNames[i]); 
            if (itemNames.length > 1)
                addItem(m_layoutFooter, 0, itemNames[itemNames.length - 1]); 
            return;
        } else {
            for (int i = 0; i < itemNames.length; i++)
                addItem(itemNames[i]);
        } 
    } 

    /**
     * Reselects the previous tab through setSelection, so it runs the normal click path and the
     * two focus fields swap.
     */
    public void back() {
        if (m_lastFocusedItem != NO_ID) {
            setSelection(m_lastFocusedItem);
        }
    }

    public void bindView(ViewAnimator viewaniamtor) {
        m_bindingView = viewaniamtor;
    }

    /**
     * resid is used as a count: that many copies of layout are inflated with no parent and added
     * as tabs.
     */
    public void fillViews(int layout, int resid) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < resid; i++)
            addItem(inflater.inflate(layout, null));
    }

    public int getLastSelection() {
        return m_lastFocusedItem;
    }

    public int getSelection() {
        return m_focusedItem;
    }

    public View getViewByPosition(int position) {
        return m_items != null ? m_items.get(position) : null;
    } 

    /**
     * Disabled: only the tracing enter/exit hooks run, and focus and listeners are untouched.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (!isEnabled()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Selection is updated before the tag check, so even a view without an Integer tag becomes
        // the selected child.
        changeFocus(view);
        Object tabId = view.getTag();
        if (tabId != null && (tabId instanceof Integer)) {
            int currentTabId = Utils.convertToInt(tabId, 0);
            // Example: focused 0, click on tab 2 sets last to 0, focused to 2 and shows animator
            // child 2; a second click on tab 2 reaches the item-click listener instead.
            if (m_focusedItem != currentTabId) {
                m_lastFocusedItem = m_focusedItem;
                m_focusedItem = currentTabId;
                notifyTabFocusChanged(view, m_focusedItem, m_lastFocusedItem);
            } else if (m_tabItemClickedListener != null) {
                m_tabItemClickedListener.onTabItemClicked(this, view, currentTabId);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Besides enabling the items, removes their click listener while disabled and reattaches it
     * when re-enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int count = m_items.size();
        for (int i = 0; i < count; i++) {
            View item = m_items.get(i);
            item.setEnabled(enabled);
            item.setOnClickListener(enabled ? this : null);
        }
    }

    public void setOnTabFocusChangedListener(OnTabFocusChangedListener listener) {
        m_tabFocusChangedlistener = listener;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        m_tabItemClickedListener = listener;
    }

    /**
     * position is a child index; the tab is selected by simulating a click, so a disabled strip
     * ignores it and selecting the current tab fires the item-click listener.
     */
    public void setSelection(int position) {
        View currectView = m_container.getChildAt(position); 
        onClick(currectView);
    }

    /**
     * Configures the layout and view ids used by addItem(String), addItem(int) and the image
     * overload.
     */
    public void setView(int itemLayout, int itemText, int itemImageId) {
        m_itemLayout = itemLayout;
        m_imageId = itemImageId;
        m_textId  = itemText;
    }

    public void setViewLayouts(int header, int body, int footer) {
        m_layoutHeader = header;
        m_layoutBody = body;
        m_layoutFooter = footer;
    }
}
