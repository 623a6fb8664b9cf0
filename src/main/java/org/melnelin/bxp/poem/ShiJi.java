/*
 * Represents a named collection of poems and renders it as text: the name in book-title marks,
 * then the author, then each Poem's own text.
 */
package org.melnelin.bxp.poem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 诗集
 */
public class ShiJi implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String author;
	private ArrayList<Poem> poemList = new ArrayList<Poem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public ArrayList<Poem> getPoemList() {
		return poemList;
	}

	public void add(Poem p) {
		poemList.add(p);
	}

	/**
	 * 诗集名放在《》中，然后是作者和空行，每首诗之后再空一行
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("《" + name + "》\n");
		sb.append(author + "\n\n");
		for (Poem p : poemList) {
			// After a poem whose last line closes a couplet, this newline leaves a blank line
			// before the next poem.
			sb.append(p + "\n");
		}
		return sb.toString();
	}
}
