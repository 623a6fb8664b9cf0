package org.melnelin.bxp.ui.main;

/**
 * 程序内有意义的面板
 */
public interface MainPanel {
	/**
	 * 是否能关闭
	 */
	public boolean canClose();
	
	/**
	 * 面板的名字，将显示在面板标签上
	 */
	public String getPanelName();
}
