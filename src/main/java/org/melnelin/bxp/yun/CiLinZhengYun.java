/*
 * Loads the 词林正韵 rhyme book: each yunbu element of the statically loaded document becomes a YunBu
 * stored under its name attribute. getInstance lazily creates the single instance, and building it
 * parses every group, tone and detail entry. Along the way each YunDetails adds its characters to
 * the shared YunDetails.zhengYunWordsMap, which getWordsMap returns. In the shown code that table
 * is filled only while an instance is being built.
 */
package org.melnelin.bxp.yun;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.melnelin.bxp.xml.XMLReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 本类用于描述词林正韵的信息。本类属于单例模式构造。本类为 AbstractYun 类的直接子类。
 * @see org.melnelin.bxp.yun.AbstractYun
 * */
public class CiLinZhengYun extends AbstractYun {

    private static final long   serialVersionUID = 1L;
    
    /**
     * 本文档对应的 Document 对象。
     */
    public static Document  doc = XMLReader.getDocFromFile("yun/词林正韵.xml");
    
    /**
     * 该单例模式类的唯一实例。
     */
    public static CiLinZhengYun instance;
    
    /**
     * 词林正韵的单字检索表。
     */
    public static HashMap<String,WordInfo> zhengYunWordsMap;
    
    /**
     * 默认构造方法，执行 getCiLinZhengYun 之后将创建本对象。
     * @throws FileNotFoundException
     */
    public CiLinZhengYun() throws FileNotFoundException{
        // Parsing runs in the constructor, so a new instance is already fully populated.
        getCiLinZhengYun();
    }
    
    
    /**
     * 获取唯一实例。
     * @return CiLinZhengYun 单例对象。
     * @throws FileNotFoundException
     */
    public static CiLinZhengYun getInstance()throws FileNotFoundException{
        // The first call pays for the whole parse; later calls return the same object.
        if( instance == null) instance = new CiLinZhengYun();
        return instance;
    }
    
    /**
     * 获取单字检索表。
     * @return zhengYunWordsMap 词林正韵的单字检索表。
     */
    public static HashMap<String,WordInfo> getWordsMap(){
        // Keeps a reference to the shared YunDetails table rather than a copy, so entries added by
        // later parsing are visible through it.
        if(zhengYunWordsMap==null) zhengYunWordsMap = YunDetails.zhengYunWordsMap;
        return zhengYunWordsMap;
    }
    
    /**
     * 解析文档中的各韵部并填入本对象。
     * @throws FileNotFoundException
     * @return CiLinZhengYun 词林正韵类的实例。
     */
    public CiLinZhengYun getCiLinZhengYun()throws FileNotFoundException{
        // Matches yunbu elements at any depth, in document order.
        NodeList list = doc.getElementsByTagName("yunbu");
        int length = list.getLength();
        for (int i = 0 ; i < length ; i ++) {
            Element e = (Element) list.item(i);
            String name = e.getAttribute("name");
            // Building the YunBu parses its children at once, which also fills the shared word
            // table for this rhyme book.
            YunBu yb = new YunBu("词林正韵",name,e);
            // A repeated name attribute replaces the earlier group under the same key.
            super.put(name, yb);
        }
        return this;
    }
}
