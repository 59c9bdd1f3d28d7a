/*
 * Receives TextWatcher's three callbacks from EmojiTextWatcher. onTextChanged is skipped for
 * deletions and replacements outside a restore.
 */
package com.melderel.muslimline.view;

import android.text.Editable;

public interface OnTextChangeListener {

    void onBeforeChanged(CharSequence charSequence, int start, int count, int after);

    void onTextChanged(CharSequence sequence, int start, int before, int count);

    void onAfterChanged(Editable editable);

}
