/*
 * Holds one finest-level rhyme entry. Its content is a run of characters sharing one group and one
 * tone, and the map itself holds the single pair name to content. The constructor also indexes
 * each character of the content into a static table for its book. A character goes under its own
 * key, or under the character plus "1" if that key is already taken. The tables are shared by all
 * instances and only grow during parsing; CiLinZhengYun and ZhongHuaXinYun expose them through
 * getWordsMap.
 */
package org.melnelin.bxp.yun;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * 本类描述韵辑中的韵辑细目属性。本类继承自 HashMap 类。
 * 注意：此等韵辑为最细一级韵辑。
 * */
public class YunDetails extends HashMap<String,String> {

    /**
     * 该类序列化编码。
     */
    private static final long   serialVersionUID   = 1L;
    
    /**
     * 当前单字平仄。
     */
    private String type;

    /**
     * 当前 YunDetails 类对应的 Element。
     */
    private Element e;
    
    /**
     * 该单字韵辑内容。
     */
    private String content;
    
    /**
     * 韵辑归属名称。
     */
    private String name;
    
    /**
     * 韵辑父级信息。
     */
    private String parentName;
    
    /**
     * 代表音韵的名称。
     */
    private String yunType;
    
    
    /**
     * 词林正韵单字集合。
     * */
    public static HashMap<String,WordInfo> zhengYunWordsMap = new HashMap<String,WordInfo>();
    
    /**
     * 中华新韵单字集合。
     * */
    public static HashMap<String,WordInfo> xinYunWordsMap = new HashMap<String,WordInfo>();
    
    /**
     * 受保护的默认构造函数，不执行解析。
     * */
    protected YunDetails () {}
    
    /**
     * 传入韵辑部名称及其关联 Element 对象，执行解析动作。
     * @param yunType 韵辑类型。
     * @param parentName 所属韵部名称。
     * @param type 平仄类型。
     * @param e 对应的元素。
     * */
    public YunDetails(String yunType , String parentName , String type , Element e) {
        // Every field must be set before the init call, which reads name, type and parentName
        // through the getters.
        this.yunType  = yunType;
        this.type = type;
        this.e  = e;
        // getTextContent concatenates the text of the element and all its descendants.
        this.content = e.getTextContent();
        this.parentName = parentName;
        this.name = e.getAttribute("name");
        // Any other yunType indexes nothing, though the entry is still built.
        if(yunType.equals("词林正韵")) initZhengYunWordsMap();
        else if(yunType.equals("中华新韵")) initXinYunWordsMap();
        // The map holds exactly one pair, keyed by the name attribute.
        super.put(name, content);
    }

    /**
     * 初始化词林正韵单字属性表。已收录的字以 “字1” 为键另存。
     * */
    public void initZhengYunWordsMap(){
        // Splits by UTF-16 unit. For example, content "东同" is indexed as "东" and "同".
        int length = content.length();
        for(int i = 0 ; i < length ; i ++) {
            String str = content.substring(i,i+1);
            WordInfo wi = new WordInfo();
            // Only the plain key is tested. A third occurrence of a character overwrites its "1"
            // entry, so at most two readings survive: for "行" in three entries, "行" keeps the
            // first and "行1" the third. A character repeated within one content string lands under
            // "1" with the same data.
            if(zhengYunWordsMap.get(str) == null) {
                wi.setYunDetails(this.getName());
                wi.setPingZe(this.getType());
                wi.setYunBu(this.getParentName());
                zhengYunWordsMap.put(str,wi);
            } else {
                wi.setPingZe(this.getType());
                wi.setYunDetails(this.getName());
                wi.setYunBu(this.getParentName());
                zhengYunWordsMap.put(str + "1",wi);
            }
        }
    }

    /**
     * 初始化中华新韵单字属性表。已收录的字以 “字1” 为键另存。
     * */
    public void initXinYunWordsMap(){
        // Same indexing as initZhengYunWordsMap, but into the 中华新韵 table.
        int length = content.length();
        for(int i = 0 ; i < length ; i ++) {
            String str = content.substring(i,i+1);
            WordInfo wi = new WordInfo();
            if(xinYunWordsMap.get(str) == null) {
                wi.setYunDetails(this.getName());
                wi.setPingZe(this.getType());
                wi.setYunBu(this.getParentName());
                xinYunWordsMap.put(str,wi);
            } else {
                wi.setPingZe(this.getType());
                wi.setYunDetails(this.getName());
                wi.setYunBu(this.getParentName());
                xinYunWordsMap.put(str + "1",wi);
            }
        }
    }
    
    /**
     * 取得韵辑内容。
     * */
    public String getContent() {
        // CoreMethods appends this string when collecting characters of a tone.
        return this.content;
    }
    
    /**
     * 设定韵辑内容。
     * */
    public void setContent(String content) {
        // The word table and the map's single entry keep the old content.
        this.content = content;
    }
    
    /**
     * 取得韵辑分类名称。
     * @return name
     * */
    public String getName() {
        return this.name;
    }
    
    /**
     * 设定韵辑分类名称。
     * */
    public void setName(String name) {
        // The map's key stays the name read from the element.
        this.name = name;
    }
    
    /**
     * 取得所属韵部名称，如“第几部”。
     * */
    public String getParentName() {
        return this.parentName;
    }
    
    /**
     * 设定所属韵部名称，如“第几部”。
     * */
    public void setParentName(String name) {
        this.parentName = name;
    }
    
    /**
     * 返回被解析的元素。
     * */
    public Element getE() {
        return this.e;
    }
    
    /**
     * 设定被解析的元素。
     * */
    public void setE(Element e) {
        this.e = e;
    }
    
    /**
     * 取得平仄类型，如“平声韵之第几部”，type = "平声韵"。
     * @return type
     * */
    public String getType() {
        return this.type;
    }
    
    /**
     * 设定平仄类型，如“平声韵之第几部”，type = "平声韵"。
     * */
    public void setType(String type) {
        this.type = type;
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
        this.yunType = yunType;
    }
    
    /**
     * Printing a YunBu therefore shows the character runs of its entries.
     */
    @Override
    public String toString() {
        return this.content;
    }
}
