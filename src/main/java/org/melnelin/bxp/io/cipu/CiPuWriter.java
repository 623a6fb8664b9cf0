/*
 * Saves a tune-pattern element into cipu/<name>.xml, either appended to the existing document or
 * placed in a fresh one whose root is cipai with a name attribute. writeCiPu chooses between the
 * two using addType and CiPuManager.hasCiPu. Each save writes the whole document with dom4j's
 * XMLWriter and then calls formatXMLEncoding, which reads the file back and rewrites its encoding
 * text.
 */
package org.melnelin.bxp.io.cipu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;
import org.melnelin.bxp.cipu.CiPuManager;

/**
 * 类<code>CiPuWriter</code>用来向词谱文件输入
 * 
 */
public class CiPuWriter {

	/**
	 * 将构建的<code>Element</code>保存为词谱文件
	 * @param ciPaiName
	 * @param elementOfCiPu
	 * @param addType
	 */
	public static void writeCiPu(String ciPaiName,Element elementOfCiPu,String addType){
		// "add" appends when the file exists and creates it otherwise; "cover" always replaces it;
		// any other value writes nothing, and a null addType throws NullPointerException.
		if(addType.equals("add")){
			if(CiPuManager.hasCiPu(ciPaiName))
				addCiPuToFile(ciPaiName,elementOfCiPu);
			else
				createNewCiPu(ciPaiName,elementOfCiPu);
		}else if(addType.equals("cover")){
			createNewCiPu(ciPaiName,elementOfCiPu);
		}
	}
	
	/**
	 * 创建一个新的词谱文件
	 * @param ciPaiName
	 * @param elementOfCiPu
	 */
	public static void createNewCiPu(String ciPaiName,Element elementOfCiPu){
		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("gb2312");
		doc.addDocType("cipai", null, "cipu.dtd");
		Element rootElement = doc.addElement("cipai");
		rootElement.setAttributeValue("name", ciPaiName);
		rootElement.add(elementOfCiPu);
		try {
			FileWriter fw = new FileWriter("cipu/"+ciPaiName+".xml");
			XMLWriter output = new XMLWriter(fw);
			output.write(doc);
			output.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		formatXMLEncoding(ciPaiName);		
	}
	
	/**
	 * 向一个已经存在的词谱文件中添加，补正条
	 * @param ciPaiName
	 * @param elementOfCiPu
	 */
	public static void addCiPuToFile(String ciPaiName,Element elementOfCiPu){
		// Fails with CiPuNotFoundException before anything is written if the file is missing or
		// cannot be parsed.
		Document doc = CiPuReader.getCiPaiDocFromName(ciPaiName);
		Element root = doc.getRootElement();
		root.add(elementOfCiPu);
		try {
			FileWriter fw = new FileWriter("cipu/"+ciPaiName+".xml");
			XMLWriter output = new XMLWriter(fw);
			output.write(doc);
			output.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		formatXMLEncoding(ciPaiName);
	}

	/**
	 * 修改保存的xml文件的编码为gb2312
	 * @param ciPaiName
	 */
	protected static void formatXMLEncoding(String ciPaiName){
		FileReader fr = null;
		BufferedReader br = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		String bufferString = null;
		String result = "";
		try {
			fr = new FileReader("cipu/"+ciPaiName+".xml");
			br = new BufferedReader(fr);
			// readLine drops the line breaks, so all lines are joined into one string and the file
			// is written back on a single line.
			while((bufferString = br.readLine()) != null){
				result += bufferString;
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// fr is null when the file could not be opened
				if (fr != null) {
					fr.close();
					br.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Replaces every occurrence of UTF-8 in the text, not only the one in the XML declaration.
		result = result.replace("UTF-8", "gb2312");
		try {
			// If reading failed, result is still empty and the file is rewritten with nothing in
			// it.
			fw = new FileWriter("cipu/"+ciPaiName+".xml");
			bw = new BufferedWriter(fw);
			bw.write(result);
			bw.flush();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (fw != null) {
					fw.close();
					bw.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
