package com.qualerel.widget.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter which provides logical sections
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The section index corresponding with each RecyclerView position
     */
    private int[] sectionIndices = null;

    /**
     * An array associated with {@link #sectionIndices} whose values are:
     * <ul>
     * <li>0 if the position is either a header or footer</li>
     * <li>index into the section's items otherwise</li>
     * </ul>
     */
    private int[] itemIndices = null;

    /**
     * An array associated with {@link #sectionIndices} whose values are:
     * <ul>
     * <li>true if the position is a header</li>
     * <li>false otherwise</li>
     * </ul>
     */
    private boolean[] headerFlags = null;

    /**
     * An array associated with {@link #sectionIndices} whose values are:
     * <ul>
     * <li>true if the position is a footer</li>
     * <li>false otherwise</li>
     * </ul>
     */
    private boolean[] footerFlags = null;

    /**
     * Hold a reference to the total item count provided by this adapter.
     * This value is updated automatically when the
     * {@link SectionedRecyclerViewAdapter#updateMapping} method is invoked.
     */
    private int totalCount = 0;

    /**
     * The observer rebuilds the position mapping on every notifyDataSetChanged, so totalCount and
     * the arrays follow the section counts.
     */
    public SectionedRecyclerViewAdapter(){
        registerAdapterDataObserver(new SectionDataObserver());
    }

    /**
     * Determine if a given RecyclerView position is for a header item
     *
     * @param position The RecyclerView position to be tested
     * @return true if the RecyclerView position is for a header, false otherwise
     */
    public boolean isHeader(int position) {
        // Builds the mapping lazily when this is asked before attach or any change notification.
        if (headerFlags == null) {
            updateMapping();
        }
        return headerFlags[position];
    }

    /**
     * Determine if a given RecyclerView position is for a footer item
     *
     * @param position The RecyclerView position to be tested
     * @return true if the RecyclerView position is for a footer, false otherwise
     */
    public boolean isFooter(int position) {
        if (footerFlags == null) {
            updateMapping();
        }
        return footerFlags[position];
    }

    /**
     * Returns the number of items in the data set held by the adapter.
     * <p>
     * If the item count has changed, call {@link RecyclerView.Adapter#notifyDataSetChanged()} to inform
     * associated views
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Only updateMapping sets this, so it reads 0 until the mapping has been built once.
        return totalCount;
    }

    /**
     * Return the view type of the item at <code>position</code> for the
     * purposes of view recycling: the header, footer or item view type of the
     * section the position belongs to.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>.
     */
    @Override
    public int getItemViewType(int position) {
        if (sectionIndices == null) {
            updateMapping();
        }

        int section = sectionIndices[position];
        int index = itemIndices[position];

        // Header and footer flags are tested before the item type, so getItemType is only asked
        // for real items. For headers and footers the index is 0.
        return isHeader(position) ? getHeaderViewType(section) :
                isFooter(position) ? getFooterViewType(section) :
                        getItemType(section, index);
    }

    /**
     * Called by RecyclerView when it starts observing this Adapter.
     * <p/>
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        updateMapping();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. Dispatches to
     * the header, footer or item bind method depending on the position's mapping.
     *
     * @param ViewHolder The ViewHolder which should be updated to reflect the contents of the
     *                   item at the given position.
     * @param position   The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ViewHolder, int position) {
        // Unlike the other lookups, this does not build the mapping lazily. It relies on the
        // arrays built on attach or by getItemViewType.
        int section = sectionIndices[position];
        int index = itemIndices[position];
        if (isHeader(position)) {
            // Unchecked cast: the holder must be the type the matching create method returned for
            // this view type.
            bindHeaderViewHolder((H) ViewHolder, section);
        } else if (isFooter(position)) {
            bindFooterViewHolder((F) ViewHolder, section);
        } else {
            bindItemViewHolder((VH) ViewHolder, section, index);
        }
    }

    /**
     * Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent
     * an item. Dispatches to the header, footer or item create method depending on the view type.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new RecyclerView.ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone picks the factory. If getHeaderViewType or getFooterViewType is
        // overridden, isHeaderViewType or isFooterViewType must accept the new value, or those
        // rows fall through to createItemViewHolder.
        return isHeaderViewType(viewType)
                ? createHeaderViewHolder(parent, viewType)
                : isFooterViewType(viewType)
                ? createFooterViewHolder(parent, viewType)
                : createItemViewHolder(parent, viewType);
    }

    /**
     * Returns the number of sections in this adapter. A section includes a header, optionally a
     * footer and multiple items. The values returned by {@link #getSectionItemCount(int)} are used
     * to build a mapping between RecyclerView item position and the section's view
     *
     * @return the number of sections in this adapter.<br>
     * If the section count has changed, call {@link #notifyDataSetChanged()} to rebuild the
     * internal mapping and inform associated views
     */
    protected abstract int getSectionCount();

    /**
     * Returns the number of items in the given section. This value should not include the header
     * or footer, see {@link #hasFooter(int)}.
     *
     * @param section The section of this adapter for which items should be counted, from
     *                <code>0</code> to <code>getSectionCount() - 1</code>, inclusive
     * @return the number of items in the given section.
     */
    protected abstract int getSectionItemCount(int section);

    /**
     * Called by {@link #onCreateViewHolder(ViewGroup, int)} to instantiate a {@link RecyclerView.ViewHolder} for
     * the given view type, which represents an item in the given section
     *
     * @param parent   The {@link ViewGroup} for which this viewType was created
     * @param viewType The viewType returned by {@link #getItemType(int, int)}
     * @return A RecyclerView.ViewHolder instance for the item's view
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by {@link #onCreateViewHolder(ViewGroup, int)} to instantiate a {@link RecyclerView.ViewHolder} for
     * the given view type, which represents the section's header
     *
     * @param parent   The {@link ViewGroup} for which this viewType was created
     * @param viewType The view type returned by {@link #getHeaderViewType}
     * @return A RecyclerView.ViewHolder instance for the section's header view
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * Called from onCreateViewHolder for view types that isFooterViewType accepts.
     */
    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by {@link #onBindViewHolder} which associates the data of the
     * given section and item with the instance of the {@link RecyclerView.ViewHolder} for the item's
     * view
     *
     * @param ViewHolder The instance of {@link RecyclerView.ViewHolder} for the item
     * @param section    The section's index, from <code>0</code> to <code>getSectionCount() - 1</code>
     *                   inclusive
     * @param position   The item's index, from <code>0</code> to <code>getSectionItemCount(section) - 1</code>
     *                   inclusive.
     */
    protected abstract void bindItemViewHolder(VH ViewHolder, int section, int position);

    /**
     * Called by {@link #onBindViewHolder} which associates the data of the
     * given section with the instance of the {@link RecyclerView.ViewHolder} for the section's header
     *
     * @param ViewHolder The instance of {@link RecyclerView.ViewHolder} for the section's header
     * @param section    The section's index, from <code>0</code> to <code>getSectionCount() - 1</code>
     *                   inclusive
     */
    protected abstract void bindHeaderViewHolder(H ViewHolder, int section);

    /**
     * Called by {@link #onBindViewHolder} which associates the data of the
     * given section with the instance of the {@link RecyclerView.ViewHolder} for the section's footer
     *
     * @param ViewHolder The instance of {@link RecyclerView.ViewHolder} for the section's footer
     * @param section    The section's index, from <code>0</code> to <code>getSectionCount() - 1</code>
     *                   inclusive
     */
    protected abstract void bindFooterViewHolder(F ViewHolder, int section);

    /**
     * Whether the section gets a footer after its items. It is called separately while counting
     * and while mapping, so both calls must return the same answer.
     */
    protected abstract boolean hasFooter(int section);

    /**
     * The default item type -3 stays clear of the header type -1 and footer type -2. An overriding
     * item type equal to either would make items be created as headers or footers.
     */
    protected int getItemType(int section, int position) {
        return -3;
    }

    /**
     * Returning anything other than -1 requires overriding isHeaderViewType to match.
     */
    protected int getHeaderViewType(int section) {
        return -1;
    }

    /**
     * Returning anything other than -2 requires overriding isFooterViewType to match.
     */
    protected int getFooterViewType(int section) {
        return -2;
    }

    protected boolean isHeaderViewType(int viewType) {
        return viewType == -1;
    }

    protected boolean isFooterViewType(int viewType) {
        return viewType == -2;
    }

    /**
     * Order matters: the count sizes the arrays that buildMapping then fills. Section and item
     * counts must not change between the two passes, or buildMapping runs past the arrays or
     * leaves trailing positions unset.
     */
    private void updateMapping() {
        totalCount = computeItemCount();
        allocateArrays(totalCount);
        buildMapping();
    }

    /**
     * Compute how many items this adapter provides to the attached RecyclerView
     *
     * @return The number of items provided by this adapter
     */
    private int computeItemCount() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // Each section takes one header, its items and an optional footer. Example: item
            // counts 2 and 1 with a footer only on section 0 give (1+2+1) + (1+1) = 6.
            count += getSectionItemCount(i) +
                    (hasFooter(i) ? 1 : 0) + 1;
        }
        return count;
    }

    /**
     * Allocate the internal mapping arrays
     *
     * @param itemCount the total number of RecyclerView positions
     */
    private void allocateArrays(int itemCount) {
        // New arrays on every rebuild, so a shrinking data set leaves no stale entries behind.
        sectionIndices = new int[itemCount];
        itemIndices = new int[itemCount];
        headerFlags = new boolean[itemCount];
        footerFlags = new boolean[itemCount];
    }

    /**
     * build mapping between recycler position and the internal section's data
     */
    private void buildMapping() {
        int position = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // The header comes first with index 0. For the example above: position 0 is the header
            // of section 0, positions 1 and 2 are its items 0 and 1, 3 is its footer, 4 is the
            // header of section 1 and 5 is its item 0.
            setMapping(position++, true, false, i, 0);
            // getSectionItemCount is read again here, so it must return the same value
            // computeItemCount saw.
            for (int j = 0; j < getSectionItemCount(i); j++) {
                setMapping(position++, false, false, i, j);
            }

            if (hasFooter(i)) {
                setMapping(position++, false, true, i, 0);
            }
        }
    }

    /**
     * Sets the mapping between a RecyclerView position & the backing section's indices, item
     * indices & view flags
     *
     * @param position a RecyclerView item's position
     * @param header   if the RecyclerView item corresponds to a header
     * @param footer   if the RecyclerView item corresponds to a footer
     * @param section  the section's index in this adapter corresponding to the RecyclerView
     *                 position
     * @param index    the index into the section's items, or <code>0</code> if it corresponds to a
     *                 header or footer
     */
    private void setMapping(int position, boolean header, boolean footer, int section, int index) {
        headerFlags[position] = header;
        footerFlags[position] = footer;
        sectionIndices[position] = section;
        itemIndices[position] = index;
    }

    /**
     * Rebuilds the item mapping whenever the adapter reports that its whole data set changed
     */
    class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // Only whole-set changes are handled here. Item-range notifications leave the arrays
            // and totalCount as they were.
            updateMapping();
        }

    }
}
