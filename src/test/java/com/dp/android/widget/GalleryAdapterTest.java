package com.dp.android.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The endless gallery shows its items in turn, and an empty one shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {

    private static GalleryAdapter gallery(List<HashMap<String, Object>> items) {
        Context context = RuntimeEnvironment.getApplication();
        return new GalleryAdapter(context, items, android.R.layout.simple_list_item_1, new String[] {"title"},
                new int[] {android.R.id.text1}) {
        };
    }

    @Test
    public void positionsWrapOntoTheItems() {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (String title : new String[] {"A", "B", "C"}) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("title", title);
            items.add(item);
        }
        TextView view = (TextView) gallery(items).getView(4, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("B", view.getText().toString());
    }

    @Test
    public void emptyGalleryHasNoPositions() {
        assertEquals(0, gallery(new ArrayList<HashMap<String, Object>>()).getCount());
    }
}
