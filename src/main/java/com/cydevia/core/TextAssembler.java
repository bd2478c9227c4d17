/*
 * Collects string parts and returns them joined after a character mapping, rebuilding the text
 * only when a part was appended since the last getText.
 */
package com.cydevia.core;

import java.util.ArrayList;
import java.util.Iterator;

public class TextAssembler {
	private ArrayList parts = new ArrayList();
	private String text = "";
	private boolean upToDate = false;

	private void rebuild() {
		// Here upToDate means the cached text is current; append() clears it and this sets it.
		if (upToDate)
			return;
		text = "";
		upToDate = true;
		Iterator i = parts.iterator();
		while (i.hasNext()) {
			String s = (String) i.next();
			// 逐字符替换还原文本
			for (int n = 0; n < s.length(); n++) {
				char c = s.charAt(n);
				// Letters and digits are mirrored within their range, since 219 = 'a' + 'z', 155 =
				// 'A' + 'Z' and 105 = '0' + '9', so 'b' becomes 'y'. The punctuation pairs swap
				// both ways, so applying the mapping twice restores the input. All other
				// characters pass through unchanged.
				if (c >= 'a' && c <= 'z') {
					c = (char) (219 - c);
				} else if (c >= 'A' && c <= 'Z') {
					c = (char) (155 - c);
				} else if (c >= '0' && c <= '9') {
					c = (char) (105 - c);
				} else if (c == '.') {
					c = '&';
				} else if (c == '&') {
					c = '.';
				} else if (c == '=') {
					c = '(';
				} else if (c == '(') {
					c = '=';
				} else if (c == '+') {
					c = '%';
				} else if (c == '%') {
					c = '+';
				} else if (c == '/') {
					c = '@';
				} else if (c == '@') {
					c = '/';
				}
				text += c;
			}
		}
	}

	public String getText() {
		rebuild();
		return text;
	}

	public void append(String value) {
		parts.add(value);
		upToDate = false;
	}
}
