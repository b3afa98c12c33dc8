/*
 * Sorts message items newest first by parsing each item's mdate string with one shared date
 * pattern, and puts items whose date cannot be parsed at the end.
 */
package com.velralio.entity;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class MessageListComparator implements Comparator<MessageBoxItem> {
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

    public MessageListComparator() {
        super();
    }

    @Override
    public int compare(MessageBoxItem o1, MessageBoxItem o2) {
        int result = 0;
        // Unparsable dates sort after parsable ones and compare as equal (0) to each other.
        try {
            Date date1 = formatter.parse(o1.getmDate());
            Date date2 = formatter.parse(o2.getmDate());
            // The operands are reversed so that a later date gives a negative result and sorts
            // first; an item dated one day later comes ahead.
            result = date2.compareTo(date1);

        } catch (Exception e) {
            e.printStackTrace();
            result = Boolean.compare(!parses(o1), !parses(o2));
        }
        return result;
    }

    /**
     * Any exception counts as unparsable, including one thrown for a null date string.
     */
    private boolean parses(MessageBoxItem item) {
        try {
            formatter.parse(item.getmDate());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
