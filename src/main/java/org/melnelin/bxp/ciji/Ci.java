/*
 * Serializable record for one ci poem: author, tune name, optional title, form, body text and
 * rhyme group, all plain strings. toString lays it out for display, and CiJi keeps a list of these
 * that is serialized whole into a .ciji file.
 */
package org.melnelin.bxp.ciji;

import java.io.Serializable;

/**
 * Class for record Ci
 */
public class Ci implements Serializable
{
	/**
	 * Fixed so that existing serialized .ciji files still deserialize; changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 332751842698223370L;
	/** 词作者*/
	private String author;
	/** 词牌名*/
	private String ciPaiName;	//词牌名
	/** 词名，非词牌名*/
	private String title;		//词的名字，使用·开头。
	/** 词牌的体制，如单调、双调*/
	private String type;		//词牌的体制
	/** 词体正文*/
	private String content;	//词体正文
	/** 押韵所采用的韵*/
	private String yunType;	//押韵所采用的韵
	
	public Ci()
	{
		super();
	}
	public String getAuthor() {
		return author;
	}
	public String getCiPaiName()
	{
		return ciPaiName;
	} 
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	
	public String getYunType() {
		return yunType;
	}
	
	/**
	 * 词作者名字
	 * @param author
	 */
	public void setAuthor(String author) 
	{
		this.author = author;
	}
	
	/**
	 * 词牌名
	 * @param ciPaiName
	 */
	public void setCiPaiName(String ciPaiName) 
	{
		this.ciPaiName = ciPaiName;
	}
	
	/**
	 * 词体正文
	 * @param content
	 */
	public void setContent(String content) 
	{
		this.content = content;
	}
	public void setYunType(String yunType) {
		this.yunType = yunType;
	}
	
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		result.append(ciPaiName);
		// A null or empty title ends the line right after the tune name; otherwise "·" joins them,
		// e.g. tune "X" with title "Y" gives "X·Y".
		if(title == null || title.equals(""))
		{
			result.append("\n");
		}
		else
		{
			result.append("·"+title+"\n");//词的名字
		}
		result.append(author+"\n\n");
		result.append(content+"\n");
		return result.toString();
	}
	
}
