package org.melnelin.bxp.yun;

import java.io.Serializable;

/**
 * 韵模型，由韵部与平仄组成。
 * */
public class YunModel implements Serializable {

    /**
     * 本类版本号。
     */
    private static final long serialVersionUID = 1L;

    /**
     * 韵语词牌韵部代码。
     */
    private String yunBu;

    /**
     * 韵语词牌平仄属性代码。
     */
    private String pingZe;

    /**
     * 获得韵语词牌的平仄类型。
     * @return String 韵语词牌的平仄类型代码。
     */
    public String getPingZe() {
        return pingZe;
    }

    /**
     * 设定韵语词牌的平仄类型。
     * @param pingZe 韵语词牌的平仄类型。
     */
    public void setPingZe(String pingZe) {
        this.pingZe = pingZe;
    }

    /**
     * 获得韵语词牌的韵部类型。
     * @return String 韵语词牌的韵部代码。
     */
    public String getYunBu() {
        return yunBu;
    }

    /**
     * 设定韵语词牌的韵部类型。
     * @param yunBu 韵语词牌的韵部代码。
     */
    public void setYunBu(String yunBu) {
        this.yunBu = yunBu;
    }

    /**
     *判断两个模型是否是相同韵部、相同平仄的模型。
     * @param ym 目标模型。
     * @return boolean
     * */
    public boolean isSameModel(YunModel ym) {
        // Any null field on either model throws NullPointerException.
        if(this.getPingZe().equals(ym.getPingZe()) && this.getYunBu().equals(ym.getYunBu())) return true;
        return false;
    }
    
    /**
     *判断两个模型是否是相同韵部、不同平仄的模型。
     * @param ym 目标模型。
     * @return boolean
     * */
    public boolean isSimilarModel(YunModel ym) {
        // True only for the same part with a different pingZe. Identical models return false here.
        if(!this.getPingZe().equals(ym.getPingZe()) && this.getYunBu().equals(ym.getYunBu())) return true;
        return false;
    }
    
    @Override
    public String toString() {
        // Meant for display, as two lines with Chinese labels.
        return "韵部：" + this.getYunBu() + "\n" + "平仄：" + this.getPingZe() + "。\n";
    }
}
