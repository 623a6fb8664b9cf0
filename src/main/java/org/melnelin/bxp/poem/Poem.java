/*
 * Holds one poem as a serializable record of metadata and a list of lines, and renders it as plain
 * text with each line's punctuation chosen by its position.
 */
package org.melnelin.bxp.poem;

import java.io.Serializable;
import java.util.List;

import org.melnelin.tools.date.DateManager;

/**
 * 一首诗
 */
public class Poem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 诗体，如七绝 */
	private String name;
	/** 所用的格 */
	private String type;
	private String title;
	private String author;
	private String remark;
	/** 作诗的时间 */
	private String date = DateManager.getCurrentTime();
	private List<ShiJu> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The date is set from DateManager when the poem is constructed and has no setter; a
	 * deserialized poem keeps the time it was stored with.
	 */
	public String getDate() {
		return date;
	}

	public void setList(List<ShiJu> list) {
		this.list = list;
	}

	/**
	 * 标题、作者、空行，然后是诗句，单句以“，”结尾，双句以“。”结尾并换行
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(title + "\n");
		sb.append(author + "\n\n");
		for (int i = 0; i < list.size(); i++) {
			// Index 0 ends with a comma, index 1 with a full stop and newline, and so on; with
			// five lines the last gets a comma and no newline.
			sb.append(list.get(i) + (i % 2 == 0 ? "，" : "。\n"));
		}
		return sb.toString();
	}
}
