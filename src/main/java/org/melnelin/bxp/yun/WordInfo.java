package org.melnelin.bxp.yun;

import java.io.Serializable;

/**
 * 韵语单字（非词组）信息描述类。专用于 HashMap 的 Value 类。
 * 本类实现 Serializable 接口。
 */
public class WordInfo implements Serializable {

    /**
     * 版本号。
     */
    private static final long serialVersionUID = 1L;

    /**
     * 韵语平仄属性
     */
    private String pingZe;

    /**
     * 单字所属的韵部。
     */
    private String yunBu;

    /**
     * 单字的韵辑分类。
     */
    private String yunDetails;

    /**
     * 返回平仄类型。
     * @return String 平仄类型。
     */
    public String getPingZe() {
        return pingZe;
    }

    /**
     * 设置平仄类型。
     * @param pingZe 要设置的平仄类型。
     */
    public void setPingZe(String pingZe) {
        this.pingZe = pingZe;
    }

    /**
     * 返回韵部。
     * @return String 韵部属性。
     */
    public String getYunBu() {
        return yunBu;
    }

    /**
     * 设置韵部类型。
     * @param yunBu 要设置的韵部类型。
     */
    public void setYunBu(String yunBu) {
        this.yunBu = yunBu;
    }

    /**
     * 返回韵辑细节。
     * @return String 韵辑细节。
     */
    public String getYunDetails() {
        return yunDetails;
    }

    /**
     * 设置韵辑细节。
     * @param yunDetails 韵辑细节。
     */
    public void setYunDetails(String yunDetails) {
        this.yunDetails = yunDetails;
    }

    /**
     * 判等方法。
     * @param wi WordInfo 的目标对象。
     * @return boolean
     */
    public boolean equals( WordInfo wi) {
        if(
                this.pingZe.equals(wi.getPingZe())
                && this.yunBu.equals(wi.getYunBu())
                && this.yunDetails.equals(wi.getYunDetails())
          )
            return true;
        return false;
        }

}
