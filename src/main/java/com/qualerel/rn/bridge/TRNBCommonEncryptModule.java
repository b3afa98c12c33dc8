/*
 * Exposes three string transforms to React Native JS under the module name "TRNBCommonEncrypt".
 * Each method reads the "commonString" field from the passed map, transforms it, and invokes the
 * callback once with a one-key JSON string. Decryption base64-decodes the input and then passes
 * the bytes to Crypto.decrypt. Encryption runs Crypto.encrypt and then base64-encodes the result,
 * while base64Encode only base64-encodes the input bytes. The methods share no mutable state.
 */
package com.qualerel.rn.bridge;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.reflect.TypeToken;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TRNBCommonEncryptModule extends ReactContextBaseJavaModule {

    private static Type typeToken = new TypeToken<Map<String, String>>(){}.getType();

    public TRNBCommonEncryptModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBCommonEncrypt";
    }

    @ReactMethod
    public void aesDecryptAndBase64Decode(ReadableMap data, Callback successCallback) {
        String decryptString = data.getString("commonString");
        // An empty or null commonString skips decryption and is passed back unchanged under
        // "decryptString".
        if (!TextUtils.isEmpty(decryptString)) {
            // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
            decryptString = new String(Crypto.decrypt(Base64.decode(decryptString.getBytes())));
        }
        Map map = new HashMap<>();
        map.put("decryptString", decryptString);
        // The callback receives a JSON string such as {"decryptString":"..."}, not a map.
        successCallback.invoke(JsonHelper.getInstance().toJson(map));
    }

    @ReactMethod
    public void aesEncryptAndBase64Encode(ReadableMap data, Callback successCallback) {
        String encryptString = data.getString("commonString");
        // No empty check here; the input goes straight to Crypto.encrypt.
        byte[] bytes = Crypto.encrypt(encryptString);
        bytes = Base64.encode(bytes);
        // Looking up a charset by name declares UnsupportedEncodingException. If it is thrown, the
        // caller gets an empty encryptString rather than an error.
        try {
            encryptString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encryptString = "";
        }
        Map map = new HashMap<>();
        map.put("encryptString", encryptString);
        successCallback.invoke(JsonHelper.getInstance().toJson(map));
    }

    @ReactMethod
    public void base64Encode(ReadableMap data, Callback successCallback) {
        String encryptString = data.getString("commonString");
        // getBytes() with no argument encodes the input in the platform default charset before
        // base64.
        byte[] bytes = encryptString.getBytes();
        bytes = Base64.encode(bytes);
        try {
            encryptString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encryptString = "";
        }
        Map map = new HashMap<>();
        map.put("encryptString", encryptString);
        // Both encode methods use the result key "encryptString", so JS reads them the same way.
        successCallback.invoke(JsonHelper.getInstance().toJson(map));
    }
}
