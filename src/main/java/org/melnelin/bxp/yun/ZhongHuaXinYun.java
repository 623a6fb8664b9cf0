/*
 * Loads the 中华新韵 rhyme book the same way: yunbu elements of the statically loaded document become
 * YunBu objects keyed by name. getInstance creates the single instance on first call, and
 * construction parses everything. The YunDetails created along the way fill
 * YunDetails.xinYunWordsMap, the table getWordsMap returns. In the shown code that table gains
 * entries only while an instance is being built.
 */
package org.melnelin.bxp.yun;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.melnelin.bxp.xml.XMLReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 本类用于描述中华新韵的信息。本类属于单例模式构造。本类为 AbstractYun 类的直接子类。
 * @see org.melnelin.bxp.yun.AbstractYun
 * */
public class ZhongHuaXinYun extends AbstractYun {

    private static final long   serialVersionUID = 1L;
    
    /**
     * 本文档对应的 Document 对象。
     */
    public static Document  doc = XMLReader.getDocFromFile("yun/中华新韵.xml");
    
    /**
     * 该单例模式类的唯一实例。
     */
    public static ZhongHuaXinYun instance;
    
    /**
     * 中华新韵单字表。
     */
    public static HashMap<String,WordInfo> xinYunWordsMap;
    
    /**
     * 默认构造方法。
     * @throws FileNotFoundException
     */
    public ZhongHuaXinYun() throws FileNotFoundException{
        // Construction performs the full parse.
        getZhongHuaXinYun();
    }
    
    /**
     * 获取唯一实例。
     * @return ZhongHuaXinYun 单例对象。
     * @throws FileNotFoundException
     */
    public static ZhongHuaXinYun getInstance()throws FileNotFoundException{
        // Only the first call parses; later calls return the same object.
        if( instance == null) instance = new ZhongHuaXinYun();
        return instance;
    }
    
    /**
     * 获取单字检索表。
     * @return xinYunWordsMap 中华新韵的单字检索表。
     */
    public static HashMap<String,WordInfo> getWordsMap(){
        // The reference is shared with YunDetails, so characters indexed after this call are still
        // seen.
        if(xinYunWordsMap==null) xinYunWordsMap = YunDetails.xinYunWordsMap;
        return xinYunWordsMap;
    }
    
    /**
     * 解析文档中的各韵部并填入本对象。
     * @throws FileNotFoundException
     * @return ZhongHuaXinYun 中华新韵的实例。
     */
    public ZhongHuaXinYun getZhongHuaXinYun()throws FileNotFoundException{
        // Matches yunbu elements at any depth, in document order.
        NodeList list = doc.getElementsByTagName("yunbu");
        int length = list.getLength();
        for (int i = 0 ; i < length ; i ++) {
            Element e = (Element) list.item(i);
            String name = e.getAttribute("name");
            // Building the YunBu indexes every character under this book's table.
            YunBu yb = new YunBu("中华新韵",name,e);
            // A repeated group name replaces the earlier YunBu.
            super.put(name, yb);
        }
        return this;
    }
}
