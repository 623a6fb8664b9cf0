package org.melnelin.bxp.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 使用 JDK 自带的 DOM 解析器读取 XML 文件。
 * */
public class XMLReader {

    /**
     * 从文件取得 Document 对象。
     * @param fileName 相对于工作目录的文件名。
     * @return Document 读取失败时返回 null。
     * */
    public static Document getDocFromFile(String fileName) {
        try {
            // Any parse or IO failure is printed and gives null, so callers must check for null.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
