/*
 * Maps each form of one tune to its CiPu, built from the tune's XML element supplied by
 * CiPuReader. initialCiPai reads each child element's type attribute as the key and parses that
 * child into a CiPu, so a repeated type keeps only the last child.
 */
package org.melnelin.bxp.cipu;

import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Element;
import org.melnelin.bxp.io.cipu.CiPuReader;

public class CiPai extends HashMap<String, CiPu>
{
	private static final long serialVersionUID = 1L;

	private String ciPaiName;
	
	protected CiPai()
	{
		
	}
	
	public CiPai(String ciPaiName) throws CiPuNotFoundException
	{
		this.ciPaiName = ciPaiName;
		//Read from the cipu reader
		Element e = CiPuReader.getCiPaiFromName(ciPaiName);
		initialCiPai(e);
	}
	
	public void initialCiPai(Element e)
	{
		Iterator<Element> i = e.elementIterator();
		while(i.hasNext())
		{
			Element child = i.next();
			String type = child.attributeValue("type");
			this.put(type, new CiPu(getCiPaiName(), type, child));
		}
	}
	
	public String getCiPaiName() {
		return ciPaiName;
	}

	public void setCiPaiName(String ciPaiName) {
		this.ciPaiName = ciPaiName;
	}
	
	
	
}
