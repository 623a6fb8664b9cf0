/*
 * Builds the tool bar of icon buttons, with itself as their shared listener. Each click is matched
 * by source identity and mostly forwarded to MainMenuBar.handlePanel, so panels opened here land
 * in the same tab pane and follow the same tab rules as the menu. The close button reuses
 * MainMenuBar.handleClosePanel, so the unfinished-work confirmation is the same in both places.
 */
package org.melnelin.bxp.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

import org.melnelin.bxp.desktop.DesktopManager;
import org.melnelin.bxp.ui.ciji.CiJiPanel;
import org.melnelin.bxp.ui.cipu.WillTianCiPanel;
import org.melnelin.bxp.ui.cipu.WriteCiPuPanel;
import org.melnelin.bxp.ui.config.ConfigPanel;
import org.melnelin.bxp.ui.poem.MakePoemPanel;
import org.melnelin.bxp.ui.poem.ShiJiPanel;
import org.melnelin.bxp.ui.yun.ShowYunPanel;
import org.melnelin.tools.ui.HButton;
import org.melnelin.tools.ui.img.IconLoader;

/**
 * 主工具条
 */
public class MainToolBar extends JToolBar implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The instance is created lazily on the first getInstance call, which MainFrame's constructor
	 * makes when it places the bar at the top.
	 */
	public static MainToolBar instance;
	public static MainToolBar getInstance(){
		if(instance==null){
			instance = new MainToolBar();
		}
		return instance;
	}
	
	private HButton writeCiBtn = new HButton(IconLoader.getImageIcon("writeCi.png"),"填词"), 
				    writeShiBtn = new HButton(IconLoader.getImageIcon("writeShi.png"),"作诗"), 
				    viewCiJiBtn = new HButton(IconLoader.getImageIcon("openCi.png"),"打开词集"), 
				    viewShiJiBtn = new HButton(IconLoader.getImageIcon("openShi.png"),"打开诗集"), 
				    writeCiPuBtn = new HButton(IconLoader.getImageIcon("write.png"),"写出词谱"),
				    configBtn = new HButton(IconLoader.getImageIcon("config.png"),"程序配置"),
				    closeCurrentBtn = new HButton(IconLoader.getImageIcon("close.png"),"关闭当前面板"),
				    viewYunBtn = new HButton(IconLoader.getImageIcon("view.png"),"查看韵律"),
				    postBtn = new HButton(IconLoader.getImageIcon("post.png"),"百度宋词吧");

	public MainToolBar() {
		writeCiBtn.addActionListener(this);
		writeShiBtn.addActionListener(this);
		writeCiPuBtn.addActionListener(this);
		configBtn.addActionListener(this);
		closeCurrentBtn.addActionListener(this);
		viewYunBtn.addActionListener(this);
		postBtn.addActionListener(this);
		viewCiJiBtn.addActionListener(this);
		// Every button is registered here; a button without this listener would still show but do
		// nothing.
		viewShiJiBtn.addActionListener(this);
		
		add(writeCiBtn);
		add(writeShiBtn);
		add(viewCiJiBtn);
		add(viewShiJiBtn);
		// The separators split the bar into three groups: panel openers, the panel and config
		// buttons, and the external link.
		addSeparator();
		add(writeCiPuBtn);
		add(viewYunBtn);
		add(configBtn);
		add(closeCurrentBtn);
		addSeparator();
		add(postBtn);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == writeCiBtn) {
			MainMenuBar.getInstance().handlePanel(WillTianCiPanel.getInstance());
		}else if (e.getSource() == writeShiBtn) {
			// A new MakePoemPanel or WriteCiPuPanel is built on each click, so repeated clicks add
			// separate tabs, while the other buttons reuse shared instances.
			MainMenuBar.getInstance().handlePanel(new MakePoemPanel());
		}else if(e.getSource() == writeCiPuBtn){
			MainMenuBar.getInstance().handlePanel(new WriteCiPuPanel());
		}else if(e.getSource() == configBtn){
			MainMenuBar.getInstance().handlePanel(ConfigPanel.getInstance());	
		}else if(e.getSource() == closeCurrentBtn){
			MainMenuBar.getInstance().handleClosePanel();
		}else if(e.getSource() == viewYunBtn){
			MainMenuBar.getInstance().handlePanel(ShowYunPanel.getInstance());
		}else if(e.getSource() == postBtn){
			// This button opens no tab; it passes a fixed web address to DesktopManager.browse.
			DesktopManager.browse("http://tieba.baidu.com/f?ct=&tn=&rn=&pn=&lm=&cm=0&kw=%CB%CE%B4%CA&rs2=0&sc=&un=&rs1=&rs5=&sn=&rs6=&myselectvalue=0&word=%CB%CE%B4%CA&tb=on");
		}else if(e.getSource() == viewCiJiBtn){
			MainMenuBar.getInstance().handlePanel(CiJiPanel.getInstance());
		}else if(e.getSource() == viewShiJiBtn){
			MainMenuBar.getInstance().handlePanel(ShiJiPanel.getInstance());
		}
	}

}
