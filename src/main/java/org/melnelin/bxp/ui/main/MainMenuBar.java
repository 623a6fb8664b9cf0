/*
 * Builds the menu bar and serves as the one action listener for its items, matching the event
 * source by identity to pick the action. Most items open a panel as a tab through handlePanel. The
 * close item uses handleClosePanel, which MainToolBar also calls, and the exit item defers to
 * MainFrame.handleClose. The two radio buttons only record a string in yunType, which starts from
 * the config value. handlePing checks an IPv4 address, starts a Client on its own thread and
 * blocks until it notifies, then may hand the result to a SocketHandle thread.
 */
package org.melnelin.bxp.ui.main;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.socket.Client;
import org.melnelin.bxp.socket.Server;
import org.melnelin.bxp.socket.SocketHandle;
import org.melnelin.bxp.ui.chm.HTMLCreaterPanel;
import org.melnelin.bxp.ui.ciji.CiJiPanel;
import org.melnelin.bxp.ui.cipu.CiEditPanel;
import org.melnelin.bxp.ui.cipu.CiPaiRedirectPanel;
import org.melnelin.bxp.ui.cipu.CiPuParsePanel;
import org.melnelin.bxp.ui.cipu.WillTianCiPanel;
import org.melnelin.bxp.ui.cipu.WriteCiPuPanel;
import org.melnelin.bxp.ui.config.ConfigPanel;
import org.melnelin.bxp.ui.poem.MakePoemPanel;
import org.melnelin.bxp.ui.poem.ShiJiPanel;
import org.melnelin.bxp.ui.yun.ShowYunPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.img.IconLoader;

/**
 * 程序主菜单
 */
public class MainMenuBar extends JMenuBar implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The instance is created on the first getInstance call and reused after that; MainFrame's
	 * constructor makes that first call.
	 */
	public static MainMenuBar instance;
	public static MainMenuBar getInstance(){
		if(instance==null){
			instance = new MainMenuBar();
		}
		return instance;
	}
	
	private JMenu fileMenu = new JMenu("文件"), 
				  ciPuMenu = new JMenu("词谱"),
				  yunMenu = new JMenu("韵律"),
				  programMenu = new JMenu("程序"),
				  otherMenu = new JMenu("功能"),
				  writeMenu = new JMenu("创作");

	private JMenuItem versionItem = new JMenuItem("版本",IconLoader.getImageIcon("version.png")),
					  ciPuParseItem = new JMenuItem("词谱解析",IconLoader.getImageIcon("parse.png")),
					  ciPaiDirectItem = new JMenuItem("词牌跳转",IconLoader.getImageIcon("jump.png")),
					  pingItem = new JMenuItem("远程连接"),
					  openItem = new JMenuItem("打开词集",IconLoader.getImageIcon("openCi.png")),
					  openShiJiItem = new JMenuItem("打开诗集",IconLoader.getImageIcon("openShi.png")),
					  tianCiItem = new JMenuItem("填词",IconLoader.getImageIcon("writeCi.png")),
					  fuShiItem = new JMenuItem("赋诗",IconLoader.getImageIcon("writeShi.png")),
					  exitItem = new JMenuItem("退出",IconLoader.getImageIcon("exit.png")), 
				  	  shutItem = new JMenuItem("关闭当前",IconLoader.getImageIcon("close.png")),
				  	  writeCiPuItem = new JMenuItem("写出词谱",IconLoader.getImageIcon("write.png")),
				  	  helpItem = new JMenuItem("帮助",IconLoader.getImageIcon("help.jpg")),
				  	  authorItem = new JMenuItem("作者",IconLoader.getImageIcon("about.png")), 
				  	  viewCiPuItem = new JMenuItem("查看词谱",IconLoader.getImageIcon("view.png")),
				  	  viewYunItem = new JMenuItem("查看韵",IconLoader.getImageIcon("view.png")),
				  	  useYun = new JMenu("用韵"),
				  	  configItem = new JMenuItem("配置",IconLoader.getImageIcon("config.png")),
				  	  chmItem = new JMenuItem("生成HTML");
										   
	private ButtonGroup bg = new ButtonGroup();
	
	private String yunType;
	private JRadioButton useZhengYunButton,  useXinYunButton;

	/**
	 * 构造函数
	 */
	public MainMenuBar() {
		// The config must supply a non-null value here. Any value other than "词林正韵", including
		// "中华新韵", starts with the new-yun button selected.
		String yunType = ConfigReader.getInstance().getDefaultYunType();
		if(yunType.equals("词林正韵")){
			useZhengYunButton = new JRadioButton("词林正韵 ",true);
			useXinYunButton = new JRadioButton("中华新韵 ");
		}else{
			useZhengYunButton = new JRadioButton("词林正韵 ");
			useXinYunButton = new JRadioButton("中华新韵 ",true);
		}
		setYunType(yunType);
		
		// The ButtonGroup keeps the two radio buttons mutually exclusive, so selecting one clears
		// the other.
		bg.add(useZhengYunButton);
		bg.add(useXinYunButton);	
		useYun.add(useZhengYunButton);
		useYun.add(useXinYunButton);
		
		ciPuParseItem.addActionListener(this);
		ciPaiDirectItem.addActionListener(this);
		openShiJiItem.addActionListener(this);
		openItem.addActionListener(this);
		tianCiItem.addActionListener(this);
		fuShiItem.addActionListener(this);
		exitItem.addActionListener(this);
		shutItem.addActionListener(this);
		helpItem.addActionListener(this);
		authorItem.addActionListener(this);
		viewYunItem.addActionListener(this);
		viewCiPuItem.addActionListener(this);
		configItem.addActionListener(this);
		writeCiPuItem.addActionListener(this);
		useZhengYunButton.addActionListener(this);
		useXinYunButton.addActionListener(this);
		pingItem.addActionListener(this);
		chmItem.addActionListener(this);
		versionItem.addActionListener(this);

		fileMenu.add(openItem);
		fileMenu.add(openShiJiItem);
		fileMenu.add(shutItem);
		fileMenu.addSeparator();
		fileMenu.add(exitItem);
		
		ciPuMenu.add(writeCiPuItem);
		ciPuMenu.add(viewCiPuItem);
		ciPuMenu.add(ciPaiDirectItem);
		
		writeMenu.add(tianCiItem);
		writeMenu.add(fuShiItem);
		
		yunMenu.add(useYun);
		yunMenu.add(viewYunItem);
		
		programMenu.add(configItem);
		programMenu.add(helpItem);
		programMenu.add(authorItem);
		programMenu.add(versionItem);
		
		otherMenu.add(pingItem);
		otherMenu.add(chmItem);

		add(fileMenu);
		add(writeMenu);
		add(ciPuMenu);
		add(yunMenu);
		add(programMenu);
	}

	public void actionPerformed(ActionEvent e) {
		// Sources are compared with ==, so each branch matches only the exact component registered
		// in the constructor.
		if (e.getSource() == viewYunItem) {
			handlePanel(ShowYunPanel.getInstance());
		}else if(e.getSource() == authorItem){
			ComponentManager.msgBox("详情请联系someauthor@mail.example",IconLoader.getImageIcon("author.png"));
		}else if(e.getSource() == exitItem){
			MainFrame.getInstance().handleClose();
		}else if(e.getSource() == shutItem){
			handleClosePanel();
		}else if(e.getSource() == tianCiItem){
			handlePanel(WillTianCiPanel.getInstance());
		}else if(e.getSource() == viewCiPuItem){
			handlePanel(WillTianCiPanel.getInstance());
		}else if(e.getSource() == openItem){
			handlePanel(CiJiPanel.getInstance());
		}else if(e.getSource() == configItem){
			handlePanel(ConfigPanel.getInstance());
		}else if(e.getSource() == writeCiPuItem){
			// WriteCiPuPanel here and MakePoemPanel below are built anew on every click, so each
			// click adds another tab. The other panels are shared instances.
			handlePanel(new WriteCiPuPanel());
		}else if(e.getSource() == helpItem){
			handlePanel(HelpPanel.getInstance());
		}else if(e.getSource() == useZhengYunButton){
			setYunType("词林正韵");
		}else if(e.getSource() == useXinYunButton){
			setYunType("中华新韵");
		}else if(e.getSource() == pingItem){
			handlePing();
		}else if(e.getSource() == chmItem){
			handlePanel(HTMLCreaterPanel.getInstance());
		}else if(e.getSource() == fuShiItem){
			handlePanel(new MakePoemPanel());
		}else if(e.getSource() == openShiJiItem){
			handlePanel(ShiJiPanel.getInstance());
		}else if(e.getSource() == ciPaiDirectItem){
			handlePanel(CiPaiRedirectPanel.getInstance());
		}else if(e.getSource() == ciPuParseItem){
			handlePanel(CiPuParsePanel.getInstance());
		}else if(e.getSource() == versionItem){
			ComponentManager.msgBox("\tCopyright   someauthor\n\t版本号：1.3.2");
		}
	}
	
	public void handlePing(){
		String ipModel = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])(\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])){3}$";
		String ip = JOptionPane.showInputDialog("请输入您要连接的IP：","");
		// A cancelled dialog returns null, and it gets the same invalid-address message as empty
		// or malformed input.
		if( ip!=null && !ip.equals("") && ip.matches(ipModel)){
			Client client = new Client(ip);
			Thread t1 = new Thread(client);
			synchronized(client){
				// 持有client的锁后再开始连接，连接结束时的通知不会早于等待
				t1.start();
				try {
					client.wait();
					// If the client's s field is null, nothing more starts. Otherwise s and the
					// Server instance's ss field are passed to a SocketHandle running on its own
					// thread.
					if (client.s != null) {
						SocketHandle sh = new SocketHandle(Server.getInstance().ss, client.s);
						Thread t = new Thread(sh);
						t.start();
					}
				} catch (InterruptedException e) {
					// If the wait is interrupted, the trace is printed and no SocketHandle is
					// started.
					e.printStackTrace();
				}
			}
		}else{
			ComponentManager.msgBox("无效的IP地址！");
		}
	}
	
	/**
	 * 处理关闭一个面板
	 */
	public boolean handleClosePanel(){
		JTabbedPane jtp = MainFrame.getInstance().center;
		// With no tabs the selection is null, which fails the instanceof test, so the method only
		// revalidates and returns true.
		Component cp = jtp.getSelectedComponent();
		if(cp instanceof MainPanel){
			// The method returns false only when a panel reports unfinished work and the user
			// answers anything but yes. Each removal also shakes the frame.
			if( ((MainPanel)cp).canClose()){
				jtp.remove(cp);
				ComponentManager.shake(MainFrame.getInstance());
			}else{
				int i = JOptionPane.showConfirmDialog(null, "你的工作还没完成，确认关闭吗？");
				if(i==JOptionPane.YES_OPTION){
					jtp.remove(cp);
					ComponentManager.shake(MainFrame.getInstance());
					// On a confirmed close, WriteCiPuPanel and CiEditPanel tabs also have destroy
					// called after they are removed.
					if(cp instanceof WriteCiPuPanel){
						((WriteCiPuPanel)cp).destroy();
					}
					if(cp instanceof CiEditPanel){
						((CiEditPanel)cp).destroy();
					}
				}else{
					return false;
				}
			}
		}
		jtp.validate();
		return true;
	}

	public void handlePanel(MainPanel mp) {
		// JTabbedPane removes any existing tab for the same component before inserting, so
		// reopening a shared panel moves its tab to the end instead of duplicating it. The new tab
		// is then selected.
		MainFrame.getInstance().center.add((Component) mp, mp.getPanelName());
		MainFrame.getInstance().center.setSelectedComponent((Component) mp);
	}
	
	/**
	 * Returns the yun type recorded from the config at startup, or from the radio button clicked
	 * most recently.
	 */
	public String getYunType() {
		return yunType;
	}

	public void setYunType(String yunType) {
		this.yunType = yunType;
	}
}
