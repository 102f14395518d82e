package com.talvatia.basic.utils.string;

import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /** True for null and blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Null-safe equality. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when the text parses as a JSON object or array. */
    public static boolean isJson(String s) {
        if (s == null) {
            return false;
        }
        try {
            // Surrounding whitespace is allowed around the JSON text.
            String t = s.trim();
            // Anything not starting with [ is tried as an object, so plain text fails there and
            // gives false.
            if (t.startsWith("[")) {
                // Parsed only to validate; the result is dropped.
                new JSONArray(t);
            } else {
                new JSONObject(t);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The view's text, trimmed; "" when it has none. */
    public static String getText(TextView view) {
        CharSequence cs = view.getText();
        // Surrounding spaces are dropped, so a field of spaces gives "".
        return cs == null ? "" : cs.toString().trim();
    }
}
