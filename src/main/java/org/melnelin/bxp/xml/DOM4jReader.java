package org.melnelin.bxp.xml;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.melnelin.bxp.cipu.CiPuNotFoundException;

/**
 * 使用 dom4j 开源 jar 包执行的一个 XML 解析器。
 * */
public class DOM4jReader {

    /**
     * 从文件 yun/yunType.xml 里取得 Document 对象。
     * @param yunType 源文件名（不含扩展名）。
     * @return Document 从 xml 文件读取的 Document 对象。
     * @throws CiPuNotFoundException 当文件无法读取或解析时抛出。
     * */
	public static Document getYunDOM (String yunType) {
		// The path is relative, so it resolves against the process working directory and the file
		// must sit under a "yun" folder there.
		File f = new File("yun/" + yunType + ".xml");
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		
		try {
			doc = saxReader.read(f);
		}
		catch (DocumentException e) {
			// Any parse or read failure becomes an unchecked exception, and the original cause is
			// not attached.
			throw new CiPuNotFoundException("词谱未找到");
		} 
		
		return doc;
	}
}
