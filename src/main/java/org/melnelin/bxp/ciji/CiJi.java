/*
 * Serializable collection of ci poems with a name and an author, stored as one object per .ciji
 * file by CiJiManager. toString prints the name in 《》, then the author, then each poem's text
 * followed by a blank line.
 */
package org.melnelin.bxp.ciji;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CiJi implements Serializable
{
	private static final long serialVersionUID = -6578210806594499865L;
	private String ciJiName;
	private String author;
	private ArrayList<Ci> ciList = new ArrayList<Ci>();
	
	public CiJi()
	{
		
	}
	
	public String getCiJiName()
	{
		return ciJiName;
	}
	
	public void setCiJiName(String ciJiName)
	{
		this.ciJiName = ciJiName;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	/**
	 * Returns the live list, not a copy; CiJiManager adds and removes poems through it before
	 * rewriting the file.
	 */
	public ArrayList<Ci> getCiList() {
		return ciList;
	}
	
	public void setCiList(ArrayList<Ci> ciList) {
		this.ciList = ciList;
	}
	
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("《"+ciJiName+"》\n");
		sb.append(author+"\n\n");
		Iterator<Ci> it = ciList.iterator();
		while(it.hasNext())
		{
			Ci c = it.next();
			sb.append(c.toString()+"\n");
		}
		return sb.toString();
	}
}
