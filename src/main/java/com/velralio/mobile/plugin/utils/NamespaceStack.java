/*
 * Tracks XML namespace bindings per open element as a flat int stack of frames. Each frame holds
 * the binding count, then its prefix/uri pairs, then the count again. pushElement opens an empty
 * frame and popElement drops the top one, while addNamespace and popNamespace edit only the top
 * frame. Lookups walk the frames from the bottom for global indexes and counts, or from the top to
 * resolve a uri to its innermost prefix. The count stored at both ends lets a walk move forward by
 * count*2+2 slots or backward from the trailing count.
 */
package com.velralio.mobile.plugin.utils;

final class NamespaceStack {
    private int[] data;
    private int depth;
    private int namespaceCount;
    private int top;

    public NamespaceStack() {
        this.data = new int[32];
    }

    /**
     * Adds a pair to the top frame, opening a frame first if none exists. The old trailing count
     * slot becomes the prefix slot, and both count slots get the new value. Example from the fresh
     * frame [0,0] with top 2: last is 1, slot 0 becomes 1, slots 1 and 2 get prefix and uri, slot
     * 3 gets 1, and top becomes 4.
     */
    public final void addNamespace(int prefix, int uri) {
        if (this.depth == 0) {
            pushElement();
        }
        ensureCapacity(2);
        int last = this.top - 1;
        int[] array = this.data;
        int oldCount = array[last];
        int newCount = oldCount + 1;
        array[last - 1 - oldCount * 2] = newCount;
        array[last] = prefix;
        array[last + 1] = uri;
        array[last + 2] = newCount;
        this.top += 2;
        this.namespaceCount++;
    }

    /**
     * Reads the trailing count of the top frame, which is the number of bindings on the current
     * element; returns 0 when the stack is empty.
     */
    public final int getTopCount() {
        int currentTop = this.top;
        if (currentTop == 0) {
            return 0;
        }
        return this.data[currentTop - 1];
    }

    public final int getPrefix(int index) {
        return findNamespaceValue(index, true);
    }

    public final int getUri(int index) {
        return findNamespaceValue(index, false);
    }

    /**
     * Removes the last pair of the top frame and returns false when that frame has none. Example
     * on [1,p,u,1] with top 4: count drops to 0, slots 1 and 0 are set to 0, and top becomes 2,
     * leaving an empty frame.
     */
    public final boolean popNamespace() {
        int currentTop = this.top;
        if (currentTop == 0) {
            return false;
        }
        int last = currentTop - 1;
        int[] array = this.data;
        int count = array[last];
        if (count == 0) {
            return false;
        }
        count--;
        last -= 2;
        array[last] = count;
        array[last - (count * 2 + 1)] = count;
        this.top = currentTop - 2;
        this.namespaceCount--;
        return true;
    }

    /**
     * Keeps the array and its capacity and clears only the indexes, so later pushes overwrite the
     * old values.
     */
    public final void reset() {
        this.top = 0;
        this.namespaceCount = 0;
        this.depth = 0;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void pushElement() {
        ensureCapacity(2);
        int[] array = this.data;
        int currentTop = this.top;
        array[currentTop] = 0;
        array[currentTop + 1] = 0;
        this.top = currentTop + 2;
        this.depth++;
    }

    /**
     * Sums the counts of the first levels frames from the bottom, with levels clamped to depth. A
     * negative levels or an empty stack gives 0, and each step jumps past one frame of count*2+2
     * slots.
     */
    public final int countNamespaces(int levels) {
        int currentTop = this.top;
        int total = 0;
        if (currentTop != 0 && levels >= 0) {
            int maxDepth = this.depth;
            if (levels > maxDepth) {
                levels = maxDepth;
            }
            int position = 0;
            while (levels != 0) {
                int count = this.data[position];
                total += count;
                position += (count * 2) + 2;
                levels--;
            }
        }
        return total;
    }

    /**
     * Treats index as a position across all bindings in bottom-to-top order, subtracting each
     * frame's count until the index falls inside one frame. Example with frame counts 2 and 1:
     * index 2 skips the first frame to position 6, then reads slot 7 for the prefix or slot 8 for
     * the uri. Returns -1 when index is negative or past the total.
     */
    private final int findNamespaceValue(int index, boolean prefix) {
        int valuePosition;
        int currentTop = this.top;
        if (currentTop != 0 && index >= 0) {
            int position = 0;
            for (int level = this.depth; level != 0; level--) {
                int count = this.data[position];
                if (index < count) {
                    if (prefix) {
                        valuePosition = position + (index * 2) + 1;
                    } else {
                        valuePosition = position + (index * 2) + 1 + 1;
                    }
                    return this.data[valuePosition];
                }
                index -= count;
                position += (count * 2) + 2;
            }
        }
        return -1;
    }

    /**
     * Returns early only while more than required slots are free. Otherwise it allocates (length +
     * free) * 2 slots and copies the used part up to top. Example: length 32, top 30, required 2
     * leaves free 2, which is not more than 2, so the new length is 68.
     */
    private void ensureCapacity(int required) {
        int[] array = this.data;
        int length = array.length;
        int currentTop = this.top;
        int free = length - currentTop;
        if (free > required) {
            return;
        }
        int[] grown = new int[(array.length + free) * 2];
        System.arraycopy(array, 0, grown, 0, currentTop);
        this.data = grown;
    }

    public final int getPrefixOfUri(int uri) {
        return searchPrefixOrUri(uri, false);
    }

    /**
     * Drops the whole top frame, count*2+2 slots, and subtracts that frame's bindings from
     * namespaceCount.
     */
    public final void popElement() {
        int currentTop = this.top;
        if (currentTop == 0) {
            return;
        }
        int last = currentTop - 1;
        int count = this.data[last];
        int pairSlots = count * 2;
        // the first element is never popped
        if ((last - 1) - pairSlots == 0) {
            return;
        }
        this.top = (currentTop - pairSlots) - 2;
        this.namespaceCount -= count;
        this.depth--;
    }

    /**
     * Scans from the top frame down, and inside a frame from the last pair to the first, so the
     * innermost and most recent binding wins. With byPrefix false it matches the uri and returns
     * the paired prefix; with true it matches the prefix and returns the uri. Returns -1 when
     * nothing matches.
     */
    private final int searchPrefixOrUri(int value, boolean byPrefix) {
        int position = this.top;
        if (position == 0) {
            return -1;
        }
        position--;
        for (int level = this.depth; level != 0; level--) {
            int count = this.data[position];
            // Steps from the trailing count to the prefix of the last pair. After count pairs, the
            // position lands on the trailing count of the frame below.
            position -= 2;
            for (; count != 0; count--) {
                if (byPrefix) {
                    if (this.data[position] == value) {
                        position++;
                        return this.data[position];
                    }
                } else if (this.data[position + 1] == value) {
                    return this.data[position];
                }
                position -= 2;
            }
        }
        return -1;
    }
}
