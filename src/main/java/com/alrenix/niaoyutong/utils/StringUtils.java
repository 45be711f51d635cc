/*
 * Static string helpers: building server URLs from two string resources, blank checks, two-decimal
 * money text, and a TextWatcher that rewrites a price field while the user types. The watcher
 * handles one fault per pass and relies on setText re-entering it to handle the rest.
 */
package com.alrenix.niaoyutong.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alrenix.niaoyutong.R;

import java.util.Locale;

/**
 * String helpers: server addresses, emptiness, money.
 */
public class StringUtils {

    /** The server's base address joined with an endpoint path resource. */
    public static String getUrl(Context context, int urlResId) {
        // Plain concatenation with no separator added, so the base resource or the path resource
        // has to supply the slash.
        return context.getString(R.string.base_url) + context.getString(urlResId);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, because trim runs before the length check.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String toMoneyString(double money) {
        // Locale.US keeps the decimal separator a dot whatever the device locale; 9.9 gives 9.90.
        return String.format(Locale.US, "%.2f", money);
    }

    /** Keeps a price field to digits with at most two decimals. */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Cuts anything past two digits after the first dot: 12.345 has 6-1-2=3 decimals,
                // so it becomes 12.34. Because this case is checked first, .123 becomes .12 here
                // and 0.12 on the next pass.
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                } else if (text.startsWith(".")) {
                    text = "0" + text;
                } else if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
                    text = text.substring(1);
                } else {
                    // Text needing no change returns without setText, which is what ends the
                    // re-entry below.
                    return;
                }
                // setText fires onTextChanged again, so rewrites repeat until no case matches, for
                // example 005 to 05 to 5; setSelection puts back at the end the cursor that
                // setText reset.
                editText.setText(text);
                editText.setSelection(text.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
