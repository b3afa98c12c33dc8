/*
 * Html.TagHandler that styles the text inside one custom tag, whose name is chosen at
 * construction. On the opening tag it clears the stored attributes, reads the tag's attributes
 * from the parser, and records the output length as the span start. On the closing tag it reads
 * attributes again and spans colour, size and style from that start to the current length. Start
 * and end are single fields, so nested tags of the same name share one start position.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class HtmlTagHandler
        implements Html.TagHandler {
    final HashMap<String, String> attributes = new HashMap<>();
    private Context context;
    private int endIndex = 0;
    private int startIndex = 0;
    private String tagName;

    public HtmlTagHandler(Context context, String tagName) {
        this.context = context;
        this.tagName = tagName;
    }

    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        this.endIndex = output.length();
        String color = this.attributes.get("color");
        String size = this.attributes.get("size");
        String style = this.attributes.get("style");
        // size may carry a px suffix: "14px" becomes 14. That number is converted with
        // dpToPxWithContext before it goes into AbsoluteSizeSpan.
        if (!TextUtils.isEmpty(size))
            size = size.split("px")[0];
        if (!TextUtils.isEmpty(color)) {
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), this.startIndex, this.endIndex, 33);
        }
        if (!TextUtils.isEmpty(size)) {
            output.setSpan(new AbsoluteSizeSpan(HotelUtils.dpToPxWithContext(this.context, (float) Integer.parseInt(size))), this.startIndex, this.endIndex, 33);
        }
        // style must be an integer and is passed straight to StyleSpan as its style code.
        if (!TextUtils.isEmpty(style))
            output.setSpan(new StyleSpan(Integer.parseInt(style)), this.startIndex, this.endIndex, 33);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(this.tagName)) {
            // Attributes are cleared only on opening; the closing tag's read adds to or overwrites
            // them.
            if (opening)
                this.attributes.clear();
            readAttributes(xmlReader);
            if (opening) {
                markStart(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }
        }
    }

    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        this.startIndex = output.length();
    }

    /**
     * 通过反射读取当前标签的属性
     */
    private void readAttributes(XMLReader xmlReader) {
        // Reads private fields of the XMLReader through reflection. Any exception, such as a
        // missing field, is swallowed and ends the read silently.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            for (int i = 0; i < length; i++) {
                HashMap<String, String> attributes = this.attributes;
                // data holds five strings per attribute, as in SAX AttributesImpl (uri, local
                // name, qualified name, type, value). So offset+1 is the name key and offset+4 is
                // its value.
                int offset = i * 5;
                attributes.put(data[offset + 1], data[offset + 4]);
            }
        } catch (Exception e) {}
    }
}
