/*
 * An EditText that attaches an EmojiTextWatcher to itself in each constructor, exposes a static
 * check for characters outside allowed ranges, and holds a listener set through setEmojiListener.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {
	OnTextChangeListener emojiListener = null;
	boolean hasEmoji;
	int insertStart;
	private Context context;
	/**
	 * 上次改变完的字符串
	 */
	String lastText;

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		initWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWatcher();
	}
	private void initWatcher() {
		addTextChangedListener(new EmojiTextWatcher(this));
	}
	/**
	 * A char is 16 bits, so the last range never matches. Surrogate halves (0xD800–0xDFFF) fail,
	 * so any code point above U+FFFF, which covers most emoji, is flagged, as are controls such as
	 * 0x1–0x8 and 0xFFFE/0xFFFF.
	 */
	private static boolean isValidChar(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9)
				|| (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
	/**
	 * Stops at the first rejected char; an empty string returns false.
	 */
	public static boolean containsEmoji(String text) {
		int len = text.length();
		boolean hasEmoji = false;
		for (int i = 0; i < len; i++) {
			char codePoint = text.charAt(i);
			if(!isValidChar(codePoint)) {
				hasEmoji = true;
				break;
			}
		}
		return hasEmoji;
	}

	public void setEmojiListener(OnTextChangeListener emojiListener) {
		this.emojiListener = emojiListener;
	}

}
