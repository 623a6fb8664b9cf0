/*
 * Builds the application window: a menu bar, a tool bar across the top, and a tabbed pane in the
 * center that holds every working panel as a tab. A single frame is created lazily by getInstance,
 * and the menu and tool bar reach it through that method. Closing the window goes to handleClose.
 * Depending on the config, it either hides the frame and shows a tray message, or runs handleExit,
 * which asks each MainPanel tab to close before saving state and ending the process.
 */
package org.melnelin.bxp.ui.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.melnelin.bxp.cipu.CiPaiNameRedirector;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.config.ConfigWriter;
import org.melnelin.bxp.ui.tray.MainTray;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.img.ImageLoader;

/**
 * 程序主窗体
 * 所有的面板等其他东西，都添加到Panel中
 */
public class MainFrame extends JFrame implements WindowFocusListener {

	private static final long serialVersionUID = 1L;
	/**
	 * This is set only after the constructor returns, so code that runs during construction must
	 * not call getInstance, or a second frame would be built.
	 */
	public static MainFrame instance;
	public static MainFrame getInstance(){
		if(instance==null){
			instance=new MainFrame();
		}
		return instance;
	}
	
	public JTabbedPane center = new JTabbedPane();

	public MainFrame() {
		setTitle("白香谱2010");
		setIconImage(ImageLoader.getImage("logo.png"));
		setJMenuBar(MainMenuBar.getInstance());
		setLayout(new BorderLayout());

		add(MainToolBar.getInstance(), BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);

		setSize(800, 600);

		// Closing the window goes through handleClose, so the config decides between exiting and
		// hiding to the tray; the frame itself does nothing on close.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				handleClose();
			}
		});

		if(ConfigReader.getInstance().isHasWelcomePanel()){
			WelcomePanel wp = WelcomePanel.getInstance();
			// The welcome panel is added to the tab pane directly rather than through
			// MainMenuBar.handlePanel, because that method calls getInstance while instance is
			// still unset.
			center.add(wp, wp.getPanelName());
		}
		
		addWindowFocusListener(this);
		ComponentManager.moveToCenter(this);
	}
	
	public void handleClose(){
		if(ConfigReader.getInstance().isExitWhenClose()){
			handleExit();
		}else{
			getInstance().setVisible(false);
			MainTray.getInstance().displayMessage();
		}
	}
	
	/**
	 * 处理退出按钮事件
	 */
	public void handleExit(){
		// Config and properties are written only after every tab agrees to close, and before
		// System.exit ends the JVM. If a tab refuses, the frame is shown again, since it may be
		// hidden.
		if(closeAllPanel()){
			ConfigWriter.saveConfig();
			CiPaiNameRedirector.writeOutProperties();
			System.exit(0);
		}else{
			getInstance().setVisible(true);
		}
	}
	
	/**
	 * 关闭所有面板，如果不行，就返回false
	 */
	private boolean closeAllPanel(){
		// The loop stops at the first tab whose close is declined, so tabs removed before it stay
		// closed. Components that are not MainPanel are left in place.
		for(Component mp:center.getComponents()){
			if(mp instanceof MainPanel){
				if( ((MainPanel)mp).canClose()){
					center.remove(mp);
				}else{
					int i = JOptionPane.showConfirmDialog(null, "你的工作还没完成，确认关闭吗？");
					// No, cancel or dismissing the dialog all keep the panel open.
					if(i==JOptionPane.YES_OPTION){
						center.remove(mp);
					}else{
						return false;
					}
				}
			}
		}
		return true;
	}

	public void windowGainedFocus(WindowEvent e) {
		ComponentManager.fadeOut(this);
	}

	public void windowLostFocus(WindowEvent e) {
		ComponentManager.fadeIn(this);
	}
}
