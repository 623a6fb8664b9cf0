/*
 * Holds the program's user settings as a serializable bean that other code reads and changes
 * through plain getters and setters. The constructor fills in defaults through the setters, while
 * opacity starts at 100 and needSocketServer at true from their initializers; userName,
 * defaultCiJiName and defaultShiJi stay null until set. The two name sets are transient, so they
 * are not written out with the object and come back null after deserialization until setCiJiSet or
 * setShiJiSet is called.
 */
package org.melnelin.bxp.config;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 类<code>ProgramConfig</code>用来保存程序的基本配置信息，
 * 该类的实例提供基本的get,set方法用于交换相关配置。
 *
 */
public class ProgramConfig implements Serializable{

    /**
     * Kept fixed so stored configs still deserialize; changing it makes previously saved instances
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /** 用户(作者)名称 */
    private String userName;
    
    /** 默认词谱类型 */
    private String defaultYunType;//default:"词林正韵"
    
    /** 默认使用词集名 */
    private String defaultCiJiName;

    /** 默认诗集 */
    private String defaultShiJi;
    
    /** 透明度 */
    private int opacity = 100;//默认不透明
    
    /** 后台的词集列表 */
    private transient HashSet<String> ciJiSet;
    
    /** 后台的诗集列表 */
    private transient HashSet<String> shiJiSet;
    
    /** 是否开启Socket服务 */
    private boolean needSocketServer=true;
    
    /** 是否有欢迎面板 */
    private boolean hasWelcomePanel;
    
    /** 程序Look&Feel*/
    private String lookAndFeel;
    
    /** 关闭程序时是否退出 */
    private boolean exitWhenClose;
    
    /** 查看词集时是否生成该词集的txt文件 */
    private boolean madeTXTFileWhenShowCiJi;
      
    /**
     * Not run when an instance is deserialized, because Java then restores the field values from
     * the stream; the look-and-feel default is given as a class name string.
     */
    public ProgramConfig(){
    	setHasWelcomePanel(true);
    	setDefaultYunType("词林正韵");
    	setExitWhenClose(false);
    	setMadeTXTFileWhenShowCiJi(true);
    	setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
    }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDefaultYunType() {
		return defaultYunType;
	}

	public void setDefaultYunType(String defaultYunType) {
		this.defaultYunType = defaultYunType;
	}

	public HashSet<String> getShiJiSet() {
		return shiJiSet;
	}

	public void setShiJiSet(HashSet<String> shiJiSet) {
		this.shiJiSet = shiJiSet;
	}

	public String getDefaultShiJi() {
		return defaultShiJi;
	}

	public void setDefaultShiJi(String defaultShiJi) {
		this.defaultShiJi = defaultShiJi;
	}

	public String getDefaultCiJiName() {
		return defaultCiJiName;
	}

	public void setDefaultCiJiName(String defaultCiJiName) {
		this.defaultCiJiName = defaultCiJiName;
	}
	
	public int getOpacity() {
		return opacity;
	}

	/**
	 * No range check is made here; the value is stored exactly as given.
	 */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public boolean isHasWelcomePanel() {
		return hasWelcomePanel;
	}

	public void setHasWelcomePanel(boolean hasWelcomePanel) {
		this.hasWelcomePanel = hasWelcomePanel;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	/**
	 * Returns the set object itself, so additions through it change this config's set.
	 */
	public HashSet<String> getCiJiSet() {
		return ciJiSet;
	}

	public void setCiJiSet(HashSet<String> ciJiSet) {
		this.ciJiSet = ciJiSet;
	}

	public boolean isExitWhenClose() {
		return exitWhenClose;
	}

	public void setExitWhenClose(boolean exitWhenClose) {
		this.exitWhenClose = exitWhenClose;
	}

	public boolean isMadeTXTFileWhenShowCiJi() {
		return madeTXTFileWhenShowCiJi;
	}

	public void setMadeTXTFileWhenShowCiJi(boolean madeTXTFileWhenShowCiJi) {
		this.madeTXTFileWhenShowCiJi = madeTXTFileWhenShowCiJi;
	}

	public boolean isNeedSocketServer() {
		return needSocketServer;
	}

	public void setNeedSocketServer(boolean needSocketServer) {
		this.needSocketServer = needSocketServer;
	}

}
