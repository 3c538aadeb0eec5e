/*
 * Regroups a card number while it is typed. afterTextChanged drops the spaces, counts how many
 * non-space characters sit left of the cursor, rebuilds the text in groups of four and puts the
 * cursor back after that same character. bind is the only way to attach a watcher, since the
 * constructor is private.
 */
package com.zalmedor.yangyu.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时每4位加一个空格，如 "6222 0000 1111 2222"，光标停在原来那个数字之后
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * True only while this watcher replaces the text itself. s.replace fires afterTextChanged
     * again, and that nested call returns at once instead of formatting a second time.
     */
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        // digits before the cursor decide where the cursor goes in the grouped text
        int digitsBefore = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') continue;
            // Only characters left of the old cursor are counted, and spaces never are. Any other
            // character is kept, not only digits.
            if (i < cursor) digitsBefore++;
            digits.append(c);
        }
        StringBuilder grouped = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
            // Example: "12345" with the cursor at 5 gives digitsBefore 5 and grouped "1234 5". At
            // i=4 newCursor becomes 6, so the cursor stays after the 5.
            if (i < digitsBefore) newCursor = grouped.length();
        }
        // Already-grouped text ends here, so a plain cursor move or a nested call never rewrites
        // the text.
        if (grouped.toString().equals(text)) return;
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        // Math.min keeps the cursor inside the text the EditText actually holds after the replace.
        editText.setSelection(Math.min(newCursor, editText.length()));
    }
}
