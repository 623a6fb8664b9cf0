/*
 * One form of a tune's pattern: an ordered list of HuanYun rhyme sections parsed from an XML
 * element's children, plus the tune name, the form and a total line count. The constructor sums
 * each section's count into jus, and toString prints the tune name, a blank line, then every
 * section's text.
 */
package org.melnelin.bxp.cipu;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Element;

/**
 * Class for CiPu
 */
public class CiPu extends ArrayList<HuanYun>
{
	private static final long serialVersionUID = 1L;

	private String ciPaiName;
	private int jus = 0;	
	private String type;
	
	
	protected CiPu()
	{
		
	}

	public CiPu(String ciPaiName, String type, Element e)
	{
		this.setCiPaiName(ciPaiName);
		this.setType(type);
		Iterator<Element> i = e.elementIterator();
		while(i.hasNext())
		{
			Element child = i.next();
			HuanYun hy = new HuanYun(child);
			this.jus += hy.getJus();
			add(hy);
		}
	}
	
	public String getCiPaiName() {
		return ciPaiName;
	}




	public void setCiPaiName(String ciPaiName) {
		this.ciPaiName = ciPaiName;
	}




	public int getJus() {
		return jus;
	}




	/**
	 * Overrides the sum computed in the constructor; later add calls do not update it.
	 */
	public void setJus(int jus) {
		this.jus = jus;
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getCiPaiName()+"\n\n");
		
		//iterate through the array to call out toString
		for(HuanYun hy: this)
		{
			sb.append(hy.toString()+"\n");
		}
		
		return sb.toString();
	}
}
