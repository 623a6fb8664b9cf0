/*
 * A rhyme group: Ju lines parsed in order from an XML element's children, with the element's type
 * attribute as its rhyme type and jus counting its lines.
 */
package org.melnelin.bxp.cipu;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Element;

/**
 * Class for CiPaiYun
 */
public class Yun extends ArrayList<Ju>
{
	private static final long serialVersionUID = 1L;


	private String yaYunType;
	private int jus;
	
	protected Yun()
	{
		
	}
	
	public Yun(Element e)
	{
		setYaYunType(e.attributeValue("type"));
		Iterator<Element> i = e.elementIterator();
		while(i.hasNext())
		{
			Element child = i.next();
			// Checked before the next child is read, so it is true only for the last element.
			boolean b = !i.hasNext();
			Ju j = new Ju(child, b);
			this.jus += j.jus;
			this.add(j);
		}
	}




	public String getYaYunType() {
		return yaYunType;
	}


	public void setYaYunType(String yaYunType) {
		this.yaYunType = yaYunType;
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
		for(Ju j: this)
		{
			// Non-final lines end with "，" and the final one with "。" and a newline, e.g. lines A
			// and B print as "A，B。\n".
			if(!j.isYunJu())
			{
				sb.append(j.toString()+"，");
			}
			else
			{
				sb.append(j.toString()+"。\n");
			}
		}
		
		return sb.toString();
	}
}
