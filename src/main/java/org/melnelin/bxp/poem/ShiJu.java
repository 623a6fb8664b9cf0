/*
 * Wraps the text of one poem line; toString returns that text, which Poem.toString joins with
 * punctuation.
 */
package org.melnelin.bxp.poem;

import java.io.Serializable;

/**
 * 诗的一句
 */
public class ShiJu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return content;
	}
}
