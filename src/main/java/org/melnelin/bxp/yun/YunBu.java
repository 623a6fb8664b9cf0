/*
 * Maps each yundetails name found inside one yunbu element to a YunDetails. Each entry is tagged
 * with the rhyme book, this group's name and the type attribute of the enclosing pingze element.
 * The constructor stores these fields and then parses at once. Each YunDetails built here also
 * feeds the static word table of its book.
 */
package org.melnelin.bxp.yun;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 本类描述韵辑中的韵部属性。本类继承自 HashMap 类。
 * */
public class YunBu extends HashMap<String,YunDetails> {

    /**
     * 版本号。
     */
    private static final long   serialVersionUID   = 1L;

    /**
     * 当前 YunBu 类对应的 Element。
     */
    private Element e;
    
    /**
     * 韵部名称。
     */
    private String name;
    
    /**
     * 代表音韵的名称。
     */
    private String yunType;
    
    /**
     * 受保护的默认构造函数，不执行解析。
     * */
    protected YunBu () {}
    
    /**
     * 传入韵辑、韵部名称及其关联 Element 对象，执行解析动作。
     * @param yunType 韵辑类型。
     * @param name 韵部名称。
     * @param e 韵部对应的元素。
     * */
    public YunBu(String yunType , String name , Element e) {
        // All three fields must be set before parsePingZe, because parseChild passes the book and
        // group name into every YunDetails.
        this.yunType  = yunType;
        this.name  = name;
        this.e  = e;
        parsePingZe();
    }

    /**
     * 解析本元素下的内容。
     * */
    public void parsePingZe() {
        // Matches pingze elements at any depth below this group element.
        NodeList list = e.getElementsByTagName("pingze");
        int length = list.getLength();
        for(int i = 0 ; i < length ; i ++) {
            Element pingZeChild = (Element) list.item(i);
            parseChild(pingZeChild);
        }
    }

    /**
     * 解析子元素的信息。
     * @param e 平仄元素。
     * */
    public void parseChild( Element e ) {
        String type = e.getAttribute("type");
        // The type attribute read above is passed as the tone for every detail entry beneath this
        // pingze.
        NodeList list = e.getElementsByTagName("yundetails");
        int length = list.getLength();
        for(int i = 0 ; i < length ; i ++) {
            Element pingShuiChild = (Element) list.item(i);
            String pingShuiName = pingShuiChild.getAttribute("name");
            // Each new YunDetails indexes its characters immediately. Calling parsePingZe again
            // puts the already-indexed characters under their "1" keys.
            YunDetails psy = new YunDetails( this.getYunType() , this.getName() , type , pingShuiChild );
            // A detail name repeated under another pingze replaces the earlier entry.
            super.put(pingShuiName, psy);
        }
    }
    
    /**
     * 取得词林正韵or中华新韵类型。
     * */
    public String getYunType() {
        return this.yunType;
    }
    
    /**
     * 设定词林正韵or中华新韵
     * @param yunType
     * */
    public void setYunType(String yunType) {
        // Changing this after construction does not touch YunDetails entries already built.
        this.yunType = yunType;
    }
    
    /**
     * 取得韵辑分类名称，如“第几部”。
     * @return name
     * */
    public String getName() {
        return this.name;
    }
    
    /**
     * 设定韵辑分类名称，如“第几部”。
     * */
    public void setName(String name) {
        this.name = name;
    }
}
