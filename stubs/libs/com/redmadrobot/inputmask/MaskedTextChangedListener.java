// Stand-in for input-mask-android's MaskedTextChangedListener (com.redmadrobot.inputmask), which
// no registry here serves; it has the members the app calls: the 3-argument ValueListener and the
// 5-argument constructor, which releases 4.1.0 to 5.0.0 both have, and setText(String).
// It formats the field with the masks the app uses:
//   [0] a digit, [_] a digit or letter (a RUT ends in a digit or K); these are extracted;
//   {x} a fixed character that is also extracted; any other character is fixed and not extracted.
// A typed character equal to the next fixed one is taken as that character, so setText("56912")
// with "(+56) [000]..." gives "(+56) 912". Characters a slot does not accept are dropped.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final String mFormat;
    private final boolean mAutocomplete;
    private final EditText mField;
    private final TextWatcher mListener;
    private final ValueListener mValueListener;
    // Set while this listener writes the field, so its own write is not formatted again.
    private boolean mFormatting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        mFormat = format;
        mAutocomplete = autocomplete;
        mField = field;
        mListener = listener;
        mValueListener = valueListener;
    }

    public void setText(String text) {
        apply(text, mAutocomplete);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mListener != null) mListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mListener != null) mListener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!mFormatting) {
            // No autocomplete while typing, or a deleted fixed character would come straight back.
            apply(s.toString(), false);
        }
        if (mListener != null) mListener.afterTextChanged(s);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && mAutocomplete) {
            apply(mField.getText().toString(), true);
        }
    }

    private void apply(String text, boolean autocomplete) {
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        boolean filled = format(text, autocomplete, formatted, extracted);
        if (!formatted.toString().equals(mField.getText().toString())) {
            mFormatting = true;
            mField.setText(formatted);
            mField.setSelection(formatted.length());
            mFormatting = false;
        }
        mValueListener.onTextChanged(filled, extracted.toString(), formatted.toString());
    }

    /** Returns whether every slot of the mask was filled. */
    private boolean format(String text, boolean autocomplete, StringBuilder formatted, StringBuilder extracted) {
        int in = 0;
        boolean inSlot = false;
        boolean inKept = false;
        for (int m = 0; m < mFormat.length(); m++) {
            char c = mFormat.charAt(m);
            if (c == '[' || c == ']') {
                inSlot = c == '[';
                continue;
            }
            if (c == '{' || c == '}') {
                inKept = c == '{';
                continue;
            }
            if (inSlot) {
                // Skips what this slot does not accept; the mask stops where the text runs out.
                while (in < text.length() && !accepts(c, text.charAt(in))) in++;
                if (in == text.length()) return false;
                formatted.append(text.charAt(in));
                extracted.append(text.charAt(in));
                in++;
            } else {
                // Fixed characters are written only before more text, or to autocomplete.
                if (in == text.length() && !autocomplete) return !hasSlotFrom(m);
                formatted.append(c);
                if (inKept) extracted.append(c);
                if (in < text.length() && text.charAt(in) == c) in++;
            }
        }
        return true;
    }

    private static boolean accepts(char slot, char c) {
        return slot == '0' ? Character.isDigit(c) : Character.isLetterOrDigit(c);
    }

    private boolean hasSlotFrom(int m) {
        return mFormat.indexOf('[', m) >= 0;
    }
}
