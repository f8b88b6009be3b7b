/*
 * Static helpers that take untyped `Object` arguments, cast them to activity, intent, preference
 * or clipboard types, and call the real member. Most helpers run only when a guard value read from
 * `ActivityBridge`, `StringDecoder`, `AppBridge` or this class passes a sign test. Otherwise they
 * return null, false or 0, or do nothing. `xorDecode` and `decodeHex` rebuild strings from encoded
 * arrays and hex text, and `guardValue` derives this class's guard from
 * `ActivityBridge.guardSeed`.
 */
package com.elrovan.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelLazy;

import com.elrovan.bridge.ActivityBridge;
import com.elrovan.bridge.AppBridge;
import com.elrovan.bridge.StringDecoder;

import java.io.ByteArrayOutputStream;

import coroutines.CoroutineHandle;
import coroutines.PromoteUiState;

public class MainActivityAccessors {

    /**
     * `guardValue` below reads `ActivityBridge.guardSeed`, not this field.
     */
    public static int guardSeed = -257;

    public static void invokeHandleIncomingCode(Object activity, Object code, boolean z) {
        // A `ClassCastException` follows if `activity` is not a `MainActivity` or `code` is not a
        // String.
        if (guardValue() >= 0) {
            ((MainActivity) activity).handleIncomingCode((String) code, z);
        }
    }

    /**
     * When the guard is negative, the result is 0 whatever the inputs are.
     */
    public static int minOf(int a, int b) {
        if (StringDecoder.guardValue() >= 0) {
            return Math.min(a, b);
        }
        return 0;
    }

    public static ViewModelLazy getViewModelLazy(Object activity) {
        if (StringDecoder.guardValue() >= 0) {
            return ((MainActivity) activity).viewModelLazy;
        }
        return null;
    }

    public static boolean isLaunchHandled(Object activity) {
        if (StringDecoder.guardValue() >= 0) {
            return ((MainActivity) activity).launchHandled;
        }
        return false;
    }

    public static Intent getIntent(Object activity) {
        // The test is strictly greater than zero, so a guard of exactly 0 yields null here, while
        // a `>= 0` test elsewhere would pass.
        if (guardValue() > 0) {
            return ((Activity) activity).getIntent();
        }
        return null;
    }

    public static void apply(Object editor) {
        if (guardValue() >= 0) {
            ((SharedPreferences.Editor) editor).apply();
        }
    }

    public static String getString(Object prefs, Object key, Object defValue) {
        if (ActivityBridge.guardValue() > 0) {
            return ((SharedPreferences) prefs).getString((String) key, (String) defValue);
        }
        return null;
    }

    public static SharedPreferences.Editor putInt(Object editor, Object key, int value) {
        if (ActivityBridge.guardValue() >= 0) {
            return ((SharedPreferences.Editor) editor).putInt((String) key, value);
        }
        return null;
    }

    public static boolean isClipboardHandled(Object activity) {
        if (StringDecoder.guardValue() > 0) {
            return ((MainActivity) activity).clipboardHandled;
        }
        return false;
    }

    public static Uri parseUri(Object uriString) {
        // The condition here is inverted compared with most helpers: it parses only while the
        // `AppBridge` guard is negative.
        if (AppBridge.guardValue() < 0) {
            return Uri.parse((String) uriString);
        }
        return null;
    }

    public static CoroutineHandle getCoroutineHandle(Object activity) {
        if (ActivityBridge.guardValue() >= 0) {
            return ((MainActivity) activity).coroutineHandle;
        }
        return null;
    }

    public static PromoteUiState getPromoteUiState(Object activity) {
        if (AppBridge.guardValue() < 0) {
            return ((MainActivity) activity).promoteUiState;
        }
        return null;
    }

    public static Byte boxByte(byte b) {
        // Passes when the `AppBridge` guard is zero or negative, the same sign rule that
        // `getLastResumeTime` and `isIntentHandled` use.
        if (AppBridge.guardValue() <= 0) {
            return Byte.valueOf(b);
        }
        return null;
    }

    public static long getLastResumeTime(Object activity) {
        if (AppBridge.guardValue() <= 0) {
            return ((MainActivity) activity).lastResumeTime;
        }
        return 0;
    }

    public static boolean isIntentHandled(Object activity) {
        if (AppBridge.guardValue() <= 0) {
            return ((MainActivity) activity).intentHandled;
        }
        return false;
    }

    public static boolean hasExtra(Object intent, Object name) {
        if (StringDecoder.guardValue() > 0) {
            return ((Intent) intent).hasExtra((String) name);
        }
        return false;
    }

    public static void setPrimaryClip(Object clipboard, Object clip) {
        if (StringDecoder.guardValue() >= 0) {
            ((ClipboardManager) clipboard).setPrimaryClip((ClipData) clip);
        }
    }

    public static String emptyString() {
        if (ActivityBridge.guardValue() >= 0) {
            return "";
        }
        return null;
    }

    public static Integer boxInt(int i) {
        if (guardValue() > 0) {
            return Integer.valueOf(i);
        }
        return null;
    }

    public static ClipData.Item getItemAt(Object clip, int index) {
        if (ActivityBridge.guardValue() >= 0) {
            return ((ClipData) clip).getItemAt(index);
        }
        return null;
    }

    // XORs each short of the slice with the key to rebuild a string
    public static String xorDecode(short[] data, int offset, int length, int key) {
        // Each output char is the input short XOR key; for example, 77 ^ 5 = 72 gives 'H'. `offset
        // + length` must stay within `data`, or the array access throws.
        char[] chars = new char[length];
        int pos = 0;
        while (pos < length) {
            chars[pos] = (char) (data[offset + pos] ^ key);
            pos++;
        }
        return new String(chars);
    }

    public static int hashCodeOf(Object obj) {
        // A null argument throws `NullPointerException`.
        return obj.hashCode();
    }

    public static long getLastClipboardCheckTime(Object activity) {
        if (StringDecoder.guardValue() >= 0) {
            return ((MainActivity) activity).lastClipboardCheckTime;
        }
        return 0;
    }

    public static void invokeHandleIncomingCodeFrom(Object activity, Object code, Object source, boolean z) {
        // This helper forwards both `code` and `source` and needs a strictly positive
        // `ActivityBridge` guard.
        if (ActivityBridge.guardValue() > 0) {
            ((MainActivity) activity).handleIncomingCodeFrom((String) code, (String) source, z);
        }
    }

    public static MutableState getUiState(Object activity) {
        if (guardValue() > 0) {
            return ((MainActivity) activity).uiState;
        }
        return null;
    }

    // Parses a hex string into bytes and XORs them with a randomly built key
    public static String decodeHex(String hex) {
        String digits = "";
        String key = "";
        // After the loop, `digits` is "0123456789abcde", so `indexOf` turns a hex character into
        // its value for 0 through e.
        for (int i = 0; i < 15; i++) {
            digits = digits + Integer.toHexString(i);
            key = key + ((((int) (Math.random() * 10.0d)) ^ i) + "");
        }
        while (digits.length() > 0) {
        }
        // Two hex characters make one byte, so half the input length is the final size.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        for (int pos = 0; pos < hex.length(); pos += 2) {
            // The first character gives the high nibble and the second the low one; for "3a", (3
            // << 4) | 10 = 58.
            byteArrayOutputStream.write((digits.indexOf(hex.charAt(pos)) << 4) | digits.indexOf(hex.charAt(pos + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            // `i % keyLength` repeats the key when the output is longer than the key.
            byteArray[i] = (byte) (byteArray[i] ^ key.charAt(i % keyLength));
        }
        // The bytes are decoded with the platform default charset.
        return new String(byteArray);
    }

    public static int guardValue() {
        // The sign of this XOR result decides which branch each helper in this class takes when it
        // checks this class's guard.
        return ActivityBridge.guardSeed ^ 893;
    }
}
