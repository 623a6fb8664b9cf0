/*
 * Reads a tune-pattern XML file, chosen by name, with dom4j's SAXReader; one method returns the
 * parsed document's root element and the other the whole document, both using the same path rule
 * and error handling.
 */
package org.melnelin.bxp.io.cipu;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.melnelin.bxp.cipu.CiPuNotFoundException;

/**
 * 类<code>CiPuReader</code>用于读取xml词谱
 * 
 */
public class CiPuReader {

	/**
	 * 返回词牌名为参数名的Element，如果未找到，
	 * 则抛出CiPuNotFoundException
	 * @param ciPaiName
	 * @return
	 */
	public static Element getCiPaiFromName(String ciPaiName){
		// The path is relative to the working directory, e.g. name X gives cipu/X.xml.
		File f = new File("cipu/"+ciPaiName+".xml");
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		try {
			doc = saxReader.read(f);
		} catch (DocumentException e) {
			// A missing file and malformed XML both end up as this same exception.
			throw new CiPuNotFoundException("词谱未找到或词谱格式错误");
		}
		return doc.getRootElement();
	}
	
	/**
	 * 返回词牌名为参数名的Document，如果未找到，
	 * 则抛出CiPuNotFoundException
	 * @param ciPaiName
	 * @return
	 */
	public static Document getCiPaiDocFromName(String ciPaiName){
		File f = new File("cipu/"+ciPaiName+".xml");
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		try {
			doc = saxReader.read(f);
		} catch (DocumentException e) {
			throw new CiPuNotFoundException("词谱未找到或词谱格式错误");
		}
		return doc;
	}
}
