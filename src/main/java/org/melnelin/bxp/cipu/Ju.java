/*
 * One line of a tone pattern, held as a string of 平, 中 and 仄 with its length, an info attribute
 * and a flag marking the last line of its rhyme group. It is built from a checked XML element,
 * from plain text, or from verse through getJuFromString, which looks up each character's tone in
 * CoreMethods.
 */
package org.melnelin.bxp.cipu;

import org.dom4j.Element;
import org.melnelin.bxp.yun.CoreMethods;

public class Ju{
	private String context;
	private String info;
	private int length;
	private boolean isYunJu;
	
	/**
	 * Each line counts as one, and Yun adds this into its total.
	 */
	public final int jus = 1;
	
	protected Ju()
	{
		
	}
	
	public Ju(Element e, boolean b)//b表示是否是某段的最后一句
	{
		setYunJu(b);
		String in = e.attributeValue("info");
		String con = e.getText();
		int length = con.length();
		for(int i = 0; i < length; i++)
		{
			String s = con.substring(i, i+1);
			if(s.equals("平") || s.equals("中") || s.equals("仄"))
			{
				continue;
			}
			else
			{
				throw new CiPuNotEligibleException("词谱不合格");
			}
		}
		
		setInfo(in);
		setContext(con);
		setLength(length);
	}
	
	public Ju(String str)
	{
		setContext(str);
		setLength(str.length());
	}
	
	public static Ju getJuFromString(String str, String yunType)
	{
		// Info and the rhyming-line flag keep their defaults here, null and false.
		Ju j = new Ju();
		int length = str.length();
		StringBuilder sb  = new StringBuilder();
		for(int i = 0; i < length; i++)
		{
			String s = str.substring(i, i+1);
			//查找该字的平仄
			String pingZe = CoreMethods.getPingZe(s, yunType);
			sb.append(pingZe);
		}
		j.setLength(length);
		j.setContext(sb.toString());
		return j;
		
	}
	
	/**
	 * Uses the length field, so that field must match the context's length, e.g. "平平仄" with length
	 * 3 gives "仄".
	 */
	public String getLastWord()
	{
		return getContext().substring(length-1, length);
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getInfo() {
		return info;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public boolean isYunJu() {
		return isYunJu;
	}

	public void setYunJu(boolean isYunJu) {
		this.isYunJu = isYunJu;
	}

	@Override
	public String toString()
	{
		return context;
	}
	
}
