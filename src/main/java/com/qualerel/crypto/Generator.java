/*
 * Appends the value of Keystore.getKey() to the input and passes that string to a caller-supplied
 * Handler, returning an empty string when no handler is given.
 */
package com.qualerel.crypto;

public class Generator {

    public interface Handler {
        public String process(String input);
    }

    public static String transformWithKeystore(String input, Handler handler) {
        if (handler != null) {
            return handler.process(input + Keystore.getKey());
        }
        return "";
    }

}
