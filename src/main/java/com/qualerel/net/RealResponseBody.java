package com.qualerel.net;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A reply body held in memory.
 */
public class RealResponseBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String contentType;
    private final byte[] bytes;
    private transient String string;

    public RealResponseBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return bytes;
    }

    /** The body as text, in the charset of the content type (UTF-8 when none). */
    public String string() {
        if (string == null) {
            Charset charset = Charset.forName("UTF-8");
            if (contentType != null) {
                int at = contentType.toLowerCase().indexOf("charset=");
                if (at >= 0) {
                    try {
                        charset = Charset.forName(contentType.substring(at + 8).split(";")[0].trim());
                    } catch (Exception e) {
                        // keep UTF-8
                    }
                }
            }
            string = new String(bytes, charset);
        }
        return string;
    }
}
