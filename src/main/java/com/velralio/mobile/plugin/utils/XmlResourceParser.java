package com.velralio.mobile.plugin.utils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pull parser of Android's binary XML (a plugin apk's AndroidManifest.xml), on IntReader, StringBlock and NamespaceStack.
 */
class XmlResourceParser {
    private static final int CHUNK_AXML_FILE = 0x00080003, CHUNK_RESOURCE_IDS = 0x00080180, CHUNK_START_NAMESPACE = 0x00100100,
            CHUNK_END_NAMESPACE = 0x00100101, CHUNK_START_TAG = 0x00100102, CHUNK_END_TAG = 0x00100103, CHUNK_TEXT = 0x00100104;
    private static final int ATTRIBUTE_LENGTH = 5;
    private IntReader reader;
    private StringBlock strings;
    private final NamespaceStack namespaces = new NamespaceStack();
    private int event = -1;
    private int namespaceIndex, nameIndex;
    private int[] attributes;

    static void expectChunkType(IntReader reader, int expected) throws IOException {
        int type = reader.readInt();
        if (type != expected) {
            throw new IOException("Expected chunk of type 0x" + Integer.toHexString(expected) + ", read 0x" + Integer.toHexString(type) + ".");
        }
    }

    public void open(InputStream stream) {
        close();
        reader = new IntReader(stream, false);
    }

    public void close() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
        strings = null;
        namespaces.reset();
        event = -1;
    }

    public int next() throws IOException {
        if (strings == null) {
            expectChunkType(reader, CHUNK_AXML_FILE);
            reader.skipInt();
            strings = StringBlock.read(reader);
            return event = XmlPullParser.START_DOCUMENT;
        }
        if (event == XmlPullParser.END_DOCUMENT) {
            return event;
        }
        if (event == XmlPullParser.END_TAG) {
            namespaces.popElement();
        }
        while (true) {
            int type;
            try {
                type = reader.readInt();
            } catch (IOException e) {
                return event = XmlPullParser.END_DOCUMENT;
            }
            int size = reader.readInt();
            if (type == CHUNK_RESOURCE_IDS) {
                reader.readIntArray(size / 4 - 2);
                continue;
            }
            reader.skipInt(); // line number
            reader.skipInt(); // comment
            if (type == CHUNK_START_NAMESPACE) {
                int prefix = reader.readInt();
                namespaces.addNamespace(prefix, reader.readInt());
            } else if (type == CHUNK_END_NAMESPACE) {
                reader.skipInt();
                reader.skipInt();
                namespaces.popNamespace();
            } else if (type == CHUNK_START_TAG) {
                namespaceIndex = reader.readInt();
                nameIndex = reader.readInt();
                reader.skipInt(); // attribute start and size
                int count = reader.readInt() & 0xFFFF;
                reader.skipInt(); // class attribute
                attributes = reader.readIntArray(count * ATTRIBUTE_LENGTH);
                for (int i = 3; i < attributes.length; i += ATTRIBUTE_LENGTH) {
                    attributes[i] = attributes[i] >>> 24;
                }
                namespaces.pushElement();
                return event = XmlPullParser.START_TAG;
            } else if (type == CHUNK_END_TAG) {
                namespaceIndex = reader.readInt();
                nameIndex = reader.readInt();
                return event = XmlPullParser.END_TAG;
            } else if (type == CHUNK_TEXT) {
                nameIndex = reader.readInt();
                reader.skipInt();
                reader.skipInt();
                return event = XmlPullParser.TEXT;
            } else {
                throw new IOException("Invalid chunk type 0x" + Integer.toHexString(type) + ".");
            }
        }
    }

    public int getDepth() {
        return namespaces.getDepth() - 1;
    }

    public String getName() {
        return strings.getString(nameIndex);
    }

    public String getText() {
        return strings.getString(nameIndex);
    }

    public String getPrefix() {
        return strings.getString(namespaces.getPrefixOfUri(namespaceIndex));
    }

    public int getNamespaceCount(int depth) {
        return namespaces.countNamespaces(depth);
    }

    public String getNamespacePrefix(int index) {
        return strings.getString(namespaces.getPrefix(index));
    }

    public String getNamespaceUri(int index) {
        return strings.getString(namespaces.getUri(index));
    }

    public int getAttributeCount() {
        return event == XmlPullParser.START_TAG ? attributes.length / ATTRIBUTE_LENGTH : -1;
    }

    public String getAttributePrefix(int index) {
        return strings.getString(namespaces.getPrefixOfUri(attributes[index * ATTRIBUTE_LENGTH]));
    }

    public String getAttributeName(int index) {
        return strings.getString(attributes[index * ATTRIBUTE_LENGTH + 1]);
    }

    public String getAttributeValue(int index) {
        return strings.getString(attributes[index * ATTRIBUTE_LENGTH + 2]);
    }

    public int getAttributeValueType(int index) {
        return attributes[index * ATTRIBUTE_LENGTH + 3];
    }

    public int getAttributeValueData(int index) {
        return attributes[index * ATTRIBUTE_LENGTH + 4];
    }
}
