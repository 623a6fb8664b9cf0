/*
 * A rhyme section of a pattern: an ordered list of Yun groups parsed from an XML element's
 * children, with jus holding their summed line counts. toString joins the groups' text with no
 * separator, since each Yun already ends its last line with "。" and a newline.
 */
package org.melnelin.bxp.cipu;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Element;

/**
 * Class for CiPaiHuanYun
 */
public class HuanYun extends ArrayList<Yun>
{
	private static final long serialVersionUID = 1L;

	private int jus;
	
	protected HuanYun()
	{
		
	}
	
	/**
	 * 从e中依次读取各韵段，加入该数组
	 * @param e
	 */
	public HuanYun(Element e)
	{
		Iterator<Element> i = e.elementIterator();
		while(i.hasNext())
		{
			Element child = i.next();
			Yun y = new Yun(child);
			jus += y.getJus();
			this.add(y);
		}
	}

	public int getJus() {
		return jus;
	}


	public void setJus(int jus) {
		this.jus = jus;
	}


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		for(Yun y: this)
		{
			sb.append(y.toString());
		}
		return sb.toString();
	}
}
