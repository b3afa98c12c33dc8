/*
 * Flattens a list of sections into one RecyclerView position space, laying out each section as a
 * header, its items and an optional footer. Subclasses supply section and item counts, view types,
 * and holder creation and binding. The base class keeps four parallel arrays indexed by adapter
 * position that map each position back to its section, its index within the section, and whether
 * it is a header or footer. The arrays are rebuilt on attach, on a full data change, and lazily on
 * the first lookup, and getItemCount reports the total from the last rebuild.
 */
package com.velralio.hotel.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class SectionedRecyclerViewAdapter<H extends ViewHolder, VH extends ViewHolder, F extends ViewHolder>
        extends RecyclerView.Adapter<ViewHolder> {
    private int[] sectionIndex = null;
    private int[] positionInSection = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;
    /**
     * Zero until the first rebuild, so the list shows nothing before then.
     */
    private int itemTotal = 0;

    public SectionedRecyclerViewAdapter() {
        // Registered here so that a full data change rebuilds the position maps.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    /**
     * 计算条目总数
     */
    private int computeItemCount() {
        // Each section contributes one header, its items, and one more row when hasFooter is true.
        // For example, a section with 2 items and a footer plus a section with 1 item and no
        // footer give 4 + 2 = 6.
        int totalCount = 0;
        int sectionTotal = getSectionCount();
        for (int i = 0; i < sectionTotal; i++) {
            totalCount += getItemCountInSection(i);
            // for header
            totalCount++;
            if (hasFooter(i)) totalCount++;
        }
        return totalCount;
    }

    /**
     * 刷新position
     */
    private void buildPositionMap() {
        int adapterPositionFromZero = 0;
        int indexInSection;
        int tempItemCount;
        int sectionTotal = getSectionCount();
        // Fills positions in the same order the count assumed, so the arrays end exactly full. For
        // the example above: 0 is the header of section 0, 1 and 2 are its items 0 and 1, 3 is its
        // footer, 4 is the header of section 1, and 5 is its item 0.
        for (int sectionIndex = 0; sectionIndex < sectionTotal; sectionIndex++) {
            indexInSection = 0;
            // header
            setPositionInfo(adapterPositionFromZero, true, false, sectionIndex, 0);
            adapterPositionFromZero++;
            // item
            tempItemCount = getItemCountInSection(sectionIndex);
            for (int itemPositionFromZeroInSection = 0; itemPositionFromZeroInSection < tempItemCount; itemPositionFromZeroInSection++) {
                setPositionInfo(adapterPositionFromZero, false, false, sectionIndex, indexInSection);
                adapterPositionFromZero++;
                indexInSection++;
            }
            // footer
            if (hasFooter(sectionIndex)) {
                setPositionInfo(adapterPositionFromZero, false, true, sectionIndex, 0);
                adapterPositionFromZero++;
            }
        }
    }

    private void rebuild() {
        // The order is count first, then size the arrays, then fill them, because buildPositionMap
        // writes by index into arrays of exactly that size.
        itemTotal = computeItemCount();
        allocateArrays(itemTotal);
        buildPositionMap();
    }

    private void allocateArrays(int itemTotal) {
        sectionIndex = new int[itemTotal];
        positionInSection = new int[itemTotal];
        headerFlags = new boolean[itemTotal];
        footerFlags = new boolean[itemTotal];
    }

    public boolean isHeaderPosition(final int position) {
        // Rebuilds lazily if no map exists yet, and position must be below the total from the last
        // rebuild.
        if (null == headerFlags) {
            rebuild();
        }
        return headerFlags[position];
    }

    /*
     * Overrides
     */
    @Override
    public int getItemCount() {
        return itemTotal;
    }

    @Override
    public int getItemViewType(int position) {
        if (null == sectionIndex) {
            rebuild();
        }
        int sectionIndexGot = sectionIndex[position];
        int positionInSectionGot = positionInSection[position];
        if (isHeaderPosition(position)) {
            return getHeaderViewType(sectionIndexGot);
        }
        if (isFooterPosition(position)) {
            return getFooterViewType(sectionIndexGot);
        }
        return getItemViewTypeInSection(sectionIndexGot, positionInSectionGot);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rebuild();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the arrays without a lazy rebuild, relying on a map already built for this
        // position. Holders are cast by kind, so each create method must return the holder type
        // its bind method expects.
        int sectionIndexGot = sectionIndex[position];
        int positionInSectionGot = positionInSection[position];
        if (isHeaderPosition(position)) {
            bindHeaderViewHolder((H) holder, sectionIndexGot);
        } else if (isFooterPosition(position)) {
            bindFooterViewHolder((F) holder, sectionIndexGot);
        } else {
            bindItemViewHolder((VH) holder, sectionIndexGot, positionInSectionGot);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the holder kind from the view type alone, so a subclass that changes
        // getHeaderViewType or getFooterViewType must change isHeaderType or isFooterType to
        // match, or those rows get item holders.
        return isHeaderType(viewType) ? createHeaderViewHolder(parent, viewType)
                : isFooterType(viewType) ? createFooterViewHolder(parent, viewType)
                : createItemViewHolder(parent, viewType);
    }

    /**
     * 以下为抽象方法
     */
    protected abstract int getItemCountInSection(int section);

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderViewHolder(H holder, int section);

    protected abstract void bindFooterViewHolder(F holder, int section);

    protected abstract void bindItemViewHolder(VH holder, int section, int position);

    protected abstract int getSectionCount();

    protected abstract boolean hasFooter(int section);

    protected int getHeaderViewType(int section) {
        return -1;
    }

    protected int getFooterViewType(int section) {
        return -2;
    }

    /**
     * The defaults are -1 for headers, -2 for footers and -3 for items, and item types must avoid
     * the values that isHeaderType and isFooterType claim.
     */
    protected int getItemViewTypeInSection(int section, int position) {
        return -3;
    }

    protected boolean isHeaderType(int viewType) {
        return viewType == -1;
    }

    protected boolean isFooterType(int viewType) {
        return viewType == -2;
    }

    /*
     * Local methods
     */
    private void setPositionInfo(int position, boolean isHeader, boolean isFooter,
                                 int indexInSection, int positionInSec) {
        // The third argument, named indexInSection, is stored as the section number, and the fifth
        // is the row's index within that section.
        headerFlags[position] = isHeader;
        footerFlags[position] = isFooter;
        sectionIndex[position] = indexInSection;
        positionInSection[position] = positionInSec;
    }

    public boolean isFooterPosition(final int position) {
        if (null == footerFlags) {
            rebuild();
        }
        return footerFlags[position];
    }

    /**
     * Rebuilds all the maps when the adapter reports a full data change.
     */
    class SectionDataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuild();
        }
    }
}
