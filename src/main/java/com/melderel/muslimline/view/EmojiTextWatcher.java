/*
 * Blocks insertions into a ContainsEmojiEditText that contain an emoji and forwards every callback
 * to the field's emojiListener when one is set. beforeTextChanged saves the cursor and the current
 * text. onTextChanged inspects the inserted slice and, on an emoji, puts the saved text back. The
 * hasEmoji flag marks that restore, so the nested change caused by setText is not inspected and
 * clears the flag.
 */
package com.melderel.muslimline.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

class EmojiTextWatcher implements TextWatcher {
    final ContainsEmojiEditText text;

    EmojiTextWatcher(ContainsEmojiEditText text) {
        this.text = text;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (text.emojiListener != null)
            text.emojiListener.onAfterChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int count, int after) {
        // The snapshot is skipped during a restore, so the restore's own change cannot overwrite
        // the saved text.
        if (!text.hasEmoji) {
            text.insertStart = text.getSelectionEnd();
            text.lastText = charSequence.toString();
        }
        if (text.emojiListener != null)
            text.emojiListener.onBeforeChanged(charSequence, start, count,
                    after);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before,
                              int count) {
        if (!text.hasEmoji) {
            // Deletions and replacements are not checked. This return also skips forwarding
            // onTextChanged to the listener.
            if (before != 0)
                return;
            // Only insertions of at least two chars are inspected. For example, one typed letter
            // (count 1) passes, while a surrogate-pair emoji has length 2.
            if (count >= 2) {
                // The slice starts at the cursor saved before the change, not at start.
                CharSequence nextIn = sequence.subSequence(text.insertStart,
                        text.insertStart + count);
                // inserted text holds an emoji: restore the previous text
                if (ContainsEmojiEditText.containsEmoji(nextIn.toString())) {
                    // The flag is set before setText, so the nested onTextChanged takes the else
                    // branch and resets it.
                    text.hasEmoji = true;
                    text.setText(text.lastText);
                    CharSequence restored = text.getText();
                    if (restored instanceof Spannable) {
                        Spannable spanText = (Spannable) restored;
                        // Moves the cursor to the end of the restored text.
                        Selection.setSelection(spanText, restored.length());
                    }
                }
            }
        } else {
            text.hasEmoji = false;
        }
        if (text.emojiListener != null)
            text.emojiListener.onTextChanged(sequence, start, before, count);
    }
}
