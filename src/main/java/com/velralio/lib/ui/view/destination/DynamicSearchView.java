/*
 * Builds a full-screen search panel: an edit box with clear and close buttons above a vertical
 * result list and a no-result placeholder. Each edit shows or hides the clear button and passes
 * the whole current text to the OnKeyWordChangeListener. The caller answers by handing matches to
 * setCityInfos, which binds them to the adapter and chooses between the list, nothing, or the
 * no-result view. Tapping a result or the close button hides the keyboard and notifies the close
 * listener after a short delay. Listener and view-type policy fields are read when events happen,
 * so they can be set after construction.
 */
package com.velralio.lib.ui.view.destination;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class DynamicSearchView extends LinearLayout {
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private View clearButton;
    private View noResultView;

    /**
     * Only setSearchContainerHeight resizes this container.
     */
    private View searchContainer;

    /**
     * Created once in setupRecyclerView, and only when the result list was found in the layout;
     * otherwise it stays null and the adapter-based methods do nothing.
     */
    private BaseRecycleViewAdapter adapter;

    private OnSearchCloseListener closeListener;

    /**
     * The adapter's resolveViewType reads this each time, so a policy set later affects items
     * bound afterwards.
     */
    private BaseRecycleViewAdapter.CustomItemViewTypePolicy customItemViewTypePolicy;
    private BaseRecycleViewAdapter.OnItemClickListener onItemClickListener;

    private OnKeyWordChangeListener keyWordChangeListener;

    public DynamicSearchView(Context context) {
        this(context, null);
    }

    public DynamicSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView builds the child views before any setter can
     * be called.
     */
    public DynamicSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCustomItemViewTypePolicy(BaseRecycleViewAdapter.CustomItemViewTypePolicy customItemViewTypePolicy) {
        this.customItemViewTypePolicy = customItemViewTypePolicy;
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnKeyWordChangeListener(OnKeyWordChangeListener onKeyWordChangeListener) {
        this.keyWordChangeListener = onKeyWordChangeListener;
    }

    public void setOnSearchCloseListener(OnSearchCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Zero or negative heights are ignored. Otherwise the container's layout params are replaced
     * with full width and the given pixel height; for example, 120 gives MATCH_PARENT by 120 px.
     */
    public void setSearchContainerHeight(int searchContainerHeight) {
        if (searchContainerHeight > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, searchContainerHeight);
            this.searchContainer.setLayoutParams(lp);
        }
    }

    /**
     * A null or empty hint keeps the hint from the layout.
     */
    public void setSearchHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            this.searchEdit.setHint(hintText);
        }
    }

    /**
     * 0 counts as unset and keeps the current colour, so a colour value of exactly 0 cannot be
     * applied through this method.
     */
    public void setSearchHintTextColor(int hintTextColor) {
        if (hintTextColor != 0) {
            this.searchEdit.setHintTextColor(hintTextColor);
        }
    }

    public void setSearchTextColor(int textColor) {
        if (textColor != 0) {
            this.searchEdit.setTextColor(textColor);
        }
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels; 0 or a negative value keeps
     * the current size.
     */
    public void setSearchTextSize(int textSize) {
        if (textSize > 0) {
            this.searchEdit.setTextSize(textSize);
        }
    }

    /**
     * Does nothing when the result list is missing. Without a policy every item gets view type 0.
     * The click handler calls the external listener if one is set, then calls closeSearch, so
     * tapping a result ends the search even when no item listener exists.
     */
    private void setupRecyclerView(Context context) {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new BaseRecycleViewAdapter<ICityInfo>() {
                @Override
                public int resolveViewType(ICityInfo item) {
                    if (customItemViewTypePolicy != null) {
                        return customItemViewTypePolicy.resolveViewType(item);
                    }
                    return 0;
                }
            };
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<ICityInfo>() {
                @Override
                public void onItemClick(ICityInfo item) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                    closeSearch();
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The root is inflated without a parent and sized to the full screen in pixels.
     * setupRecyclerView must run after recyclerView is looked up, because it does nothing while
     * that field is null. The text watcher only touches clearButton and the listener, which is why
     * it can be attached before the list is found.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_dynamic_search, null);
        LayoutParams rootLp = new LayoutParams(DensityUtil.getScreenWidth(context), DensityUtil.getScreenHeight(context));
        root.setLayoutParams(rootLp);
        searchContainer = root.findViewById(R.id.view_dynamic_search_container);
        searchEdit = (EditText) root.findViewById(R.id.view_dynamic_search_edit);
        View closeButton = root.findViewById(R.id.view_dynamic_search_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeSearch();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        clearButton = root.findViewById(R.id.view_dynamic_search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Setting empty text fires onTextChanged with length 0, which hides this button
                // and reports an empty keyword to the listener.
                searchEdit.setText("");
                BaseAppInfoUtil.hideSoftInput(searchEdit);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addTextWatcher();
        recyclerView = (RecyclerView) root.findViewById(R.id.view_dynamic_search_result);
        noResultView = root.findViewById(R.id.view_dynamic_search_no_result);
        setupRecyclerView(context);
        addView(root);
    }

    /**
     * Without a close listener nothing happens, and the keyboard is not hidden either. Otherwise
     * the keyboard is hidden now, and onClose runs 100 ms later through the view's message queue
     * on the UI thread.
     */
    private void closeSearch() {
        if (closeListener != null) {
            BaseAppInfoUtil.hideSoftInput(searchEdit);
            //关闭之前，先处理键盘问题，所以有延时
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeListener.onClose();
                }
            }, 100);
        }
    }

    private void addTextWatcher() {
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change is reported, including the empty text left after clearing; the
                    // clear button is visible only while at least one character is present.
                    if (s != null) {
                        if (s.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                        if (keyWordChangeListener != null) {
                            keyWordChangeListener.onKeyWordChange(s.toString());
                        }
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * The empty string comes back only when the edit box reference is null.
     */
    public String getEditorText() {
        if (searchEdit != null) {
            return searchEdit.getText().toString();
        }
        return "";
    }

    /**
     * Appends each template to the adapter in list order; a null adapter or null list is ignored.
     */
    public void addItemViewTemplates(List<BaseRecycleViewAdapter.ItemViewTemplate> templates) {
        if (adapter != null && templates != null) {
            for (BaseRecycleViewAdapter.ItemViewTemplate template : templates) {
                adapter.addItemViewTemplate(template);
            }
        }
    }

    /**
     * Clears the adapter, then attaches it to the list again so the RecyclerView rebinds from its
     * new state.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.clear();
            recyclerView.setAdapter(adapter);
        }
    }

    public void clearText() {
        if (searchEdit != null) {
            searchEdit.setText("");
        }
    }

    /**
     * A null list leaves the display unchanged. A non-empty list shows the results. An empty list
     * with an empty edit box hides both the list and the placeholder, while an empty list with
     * text typed shows the no-result view. For example, typing "ab" and getting 0 matches shows
     * the placeholder.
     */
    public <T extends ICityInfo> void setCityInfos(List<T> cityInfos) {
        if (adapter != null && cityInfos != null) {
            noResultView.setVisibility(View.GONE);
            if (cityInfos.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            adapter.setItems(cityInfos);
            if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())) {
                if (cityInfos.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called once per closeSearch, about 100 ms after the keyboard is hidden.
     */
    public interface OnSearchCloseListener {
        void onClose();
    }

    /**
     * Receives the full current edit text after each change, not just the typed characters.
     */
    public interface OnKeyWordChangeListener {
        void onKeyWordChange(String keyWord);
    }

}
