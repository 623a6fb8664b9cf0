/*
 * A placeholder tab showing one label. getInstance builds a single instance lazily and then reuses
 * it; the panel always allows closing and is titled "欢迎".
 */
package org.melnelin.bxp.ui.main;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 欢迎页面板
 */
public class WelcomePanel extends JPanel implements MainPanel{

	private static final long serialVersionUID = 1L;

	public static WelcomePanel instance;
	
	public static WelcomePanel getInstance(){
		if(instance==null){
			instance=new WelcomePanel();
		}
		return instance;
	}
	
	private WelcomePanel(){
		add(new JLabel("这个真没做……"));
	}
	
	public boolean canClose() {
		return true;
	}

	public String getPanelName() {
		return "欢迎";
	}
}
