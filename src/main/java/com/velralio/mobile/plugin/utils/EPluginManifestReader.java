/*
 * Pulls events from XmlResourceParser and prints each start tag, namespace declaration, attribute,
 * text node and end tag as indented text. Attribute values are rendered by their typed value:
 * strings as they are, references and theme attributes as hex resource ids, and dimensions and
 * fractions decoded from the complex format with a unit suffix. EPluginManifestUtil parses the
 * returned text with a standard pull parser. Any exception is printed and the text built so far is
 * returned.
 */
package com.velralio.mobile.plugin.utils;

import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 该类从android包中读取AndroidManifest.xml配置文件内容
 */

public class EPluginManifestReader {
    private EPluginManifestReader() {

    }

    public static String readManifestAsText(ZipFile apk, ZipEntry manifest) {
        StringBuilder xml = new StringBuilder(100);
        XmlResourceParser xmlResParser = null;
        try {
            xmlResParser = new XmlResourceParser();
            xmlResParser.open(apk.getInputStream(manifest));
            StringBuilder indent = new StringBuilder(10);
            final String indentStep = "\t";

            while (true) {
                int xmlEvent = xmlResParser.next();
                if (xmlEvent == XmlPullParser.START_TAG) {
                    appendFormatted(false, xml, "%s<%s%s", indent,
                            prefixWithColon(xmlResParser.getPrefix()),
                            xmlResParser.getName());
                    // Each open tag adds one tab and each END_TAG drops one character, so the
                    // indent step must stay one character long for the two to match.
                    indent.append(indentStep);

                    // Counts at depth-1 and at depth bound the declarations made by this element
                    // alone; the first goes on the tag line after two spaces, the rest on new
                    // lines at the current indent.
                    int namespaceStart = xmlResParser.getNamespaceCount(xmlResParser
                            .getDepth() - 1);
                    int namespaceEnd = xmlResParser
                            .getNamespaceCount(xmlResParser.getDepth());

                    for (int i = namespaceStart; i != namespaceEnd; ++i) {
                        Object prefix = i == namespaceStart ? "  " : indent;
                        appendLine(xml, "%sxmlns:%s=\"%s\"", prefix,
                                xmlResParser.getNamespacePrefix(i),
                                xmlResParser.getNamespaceUri(i));
                    }

                    for (int i = 0, maxi = xmlResParser.getAttributeCount(); i != maxi; ++i) {
                        // Attributes stay on the tag's line, each led by a space, and the ">"
                        // appended next ends that line.
                        appendFormatted(false, xml, "%s%s%s=\"%s\"", " ",
                                prefixWithColon(xmlResParser.getAttributePrefix(i)),
                                xmlResParser.getAttributeName(i),
                                formatAttributeValue(xmlResParser, i));
                    }

                    appendLine(xml, ">");

                } else if (xmlEvent == XmlPullParser.TEXT) {
                    appendLine(xml, "%s%s", indent, xmlResParser.getText());
                } else if (xmlEvent == XmlPullParser.END_TAG) {
                    indent.setLength(indent.length() - 1);
                    appendLine(xml, "%s</%s%s>", indent,
                            prefixWithColon(xmlResParser.getPrefix()), xmlResParser.getName());

                } else if (xmlEvent == XmlPullParser.START_DOCUMENT) {
                    appendLine(xml, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                } else if (xmlEvent == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlResParser.close();
        }
        return xml.toString();
    }


    private static String prefixWithColon(String prefix) {
        return prefix == null || prefix.length() == 0 ? "" : prefix + ":";
    }

    /**
     * Both tables are indexed by the unit bits (valData & COMPLEX_UNIT_MASK); the empty entries
     * print no suffix.
     */
    private static final String[] dimensionUnits = {"px", "dip", "sp", "pt", "in", "mm", "", ""},
            fractionUnits = {"%", "%p", "", "", "", "", "", ""};
    /**
     * One scale per radix setting in bits 4-5 of a complex value, applied to the mantissa kept in
     * place in the top 24 bits.
     */
    private static final float[] dimensionScales = {1.0f / (1 << 8), 1.0f / (1 << 15),
            1.0f / (1 << 23), 1.0f / (1L << 31)};

    private static String formatAttributeValue(XmlResourceParser xmlResParser, int index) {
        int valType = xmlResParser.getAttributeValueType(index);
        int valData = xmlResParser.getAttributeValueData(index);
        String v;

        if (valType == TypedValue.TYPE_STRING) {
            v = xmlResParser.getAttributeValue(index);
        } else if (valType == TypedValue.TYPE_ATTRIBUTE) {
            // The "android:" prefix is added when the top byte of the id is 0x01; the id follows
            // as eight hex digits, e.g. 0x01010000 prints as ?android:01010000.
            v = String.format("?%s%08X", androidPrefixOf(valData), valData);
        } else if (valType == TypedValue.TYPE_REFERENCE) {
            v = String.format("@%s%08X", androidPrefixOf(valData), valData);
        } else if (valType == TypedValue.TYPE_FLOAT) {
            v = String.valueOf(Float.intBitsToFloat(valData));
        } else if (valType == TypedValue.TYPE_INT_HEX) {
            v = String.format("0x%08X", valData);
        } else if (valType == TypedValue.TYPE_INT_BOOLEAN) {
            v = valData != 0 ? "true" : "false";
        } else if (valType == TypedValue.TYPE_DIMENSION) {
            v = Float.toString(complexToFloat(valData)) + dimensionUnits[valData & TypedValue.COMPLEX_UNIT_MASK];
        } else if (valType == TypedValue.TYPE_FRACTION) {
            v = Float.toString(complexToFloat(valData)) + fractionUnits[valData & TypedValue.COMPLEX_UNIT_MASK];
        } else if ((valType >= TypedValue.TYPE_FIRST_COLOR_INT) && (valType <= TypedValue.TYPE_LAST_COLOR_INT)) {
            v = String.format("#%08X", valData);
        } else if ((valType >= TypedValue.TYPE_FIRST_INT) && ( valType <= TypedValue.TYPE_LAST_INT)) {
            v = String.valueOf(valData);
        } else {
            // Unknown types print the raw data and type code so no attribute is dropped from the
            // text.
            v = String.format("<0x%X, type 0x%02X>", valData, valType);
        }
        return v;
    }

    private static void appendLine(StringBuilder xml, String format, Object... at) {
        appendFormatted(true, xml, format, at);
    }

    private static void appendFormatted(boolean line, StringBuilder xml, String format,
                                        Object... at) {
        xml.append(String.format(format, at));
        if (line) xml.append("\n");
    }

    /**
     * Example: 0x00001001 keeps 0x1000 (4096), radix bits 0 pick 1/256, giving 16.0; unit bits 1
     * add "dip" in formatAttributeValue, so the text is 16.0dip.
     */
    private static float complexToFloat(int complex) {
        return (float)(complex & 0xFFFFFF00) * dimensionScales[complex >> 4 & 0x3];
    }

    private static String androidPrefixOf(int resourcePackage) {
        // >>> shifts without sign, so a top byte such as 0x7F stays 0x7F and only 0x01 matches.
        return resourcePackage >>> 24 == 1 ? "android:" : "";
    }

}
