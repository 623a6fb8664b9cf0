/*
 * Settings page shown in the main frame, with a user tab and a preferences tab filled from the
 * ConfigReader singleton at construction. Edits stay in the controls until saveConfig writes them
 * to ConfigReader, applies the chosen look and feel to the whole main frame and removes this page
 * from the frame's center container. The close button removes the page without saving. The opacity
 * slider is the exception: it changes the main window's opacity live as it moves, before any save.
 */
package org.melnelin.bxp.ui.config;

import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.HTextField;

public class ConfigPanel extends JPanel implements MainPanel, ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getInstance; the page removal in saveConfig and actionPerformed goes
	 * through getInstance, so it acts on this static instance.
	 */
	public static ConfigPanel instance;

	public static ConfigPanel getInstance() {
		if (instance == null) {
			instance = new ConfigPanel();
		}
		return instance;
	}

	private JPanel topPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();

	private JTabbedPane center = new JTabbedPane(JTabbedPane.RIGHT);

	private JPanel userPanel = new JPanel();
	private JPanel habbitPanel = new JPanel();

	private JButton saveButton = new JButton("保存设置");
	private JButton closeButton = new JButton("关闭窗口");

	private HTextField userNameField = new HTextField(6);

	private JComboBox defaultCiJiNameBox;
	private JComboBox defaultShiJiBox;
	private JComboBox defaultYunTypeBox = new JComboBox(new String[] { "词林正韵",
			"中华新韵" });
	private JCheckBox needWelcomePanelBox = new JCheckBox("是");
	private JCheckBox exitWhenCloseBox = new JCheckBox("是");
	private JCheckBox madeTXTWhenShowCiJiBox = new JCheckBox("是");
	private JCheckBox needSocketServerBox = new JCheckBox("是");
	private JComboBox defaultLAFTypeBox = new JComboBox(new String[] { "默认观感",
			"金属观感", "系统观感", "Motif观感" });
	private JSlider opacitySlider = new JSlider(JSlider.HORIZONTAL);
	
	/**
	 * Class names the look-and-feel labels map to in both directions: initHabbitPanel picks the
	 * label whose class matches the stored setting, and saveConfig turns the chosen label back
	 * into a class name. systemLAF is resolved from the running platform when the panel is built.
	 */
	private String metalLAF = "javax.swing.plaf.metal.MetalLookAndFeel";
	private String systemLAF = UIManager.getSystemLookAndFeelClassName();
	private String defaultLAF = "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";
	private String motifLAF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

	public ConfigPanel() {
		initUserPanel();
		initHabbitPanel();

		saveButton.addActionListener(this);
		closeButton.addActionListener(this);
		// initHabbitPanel has already attached the change listener, so if the stored value differs
		// from the slider's default of 50, this call also applies it to the main frame at once.
		opacitySlider.setValue(ConfigReader.getInstance().getOpacity());

		setLayout(new BorderLayout());
		topPanel.setLayout(new BorderLayout());
		topPanel.add(center, BorderLayout.CENTER);

		center.add(new JScrollPane(userPanel), "用户设置");
		center.add(new JScrollPane(habbitPanel), "偏好设置");

		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);

		topPanel.setBorder(new TitledBorder("设置"));
		buttonPanel.setBorder(new TitledBorder("操作"));
		
		add(topPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

	}

	public void initHabbitPanel() {
		needWelcomePanelBox.setSelected(ConfigReader.getInstance()
				.isHasWelcomePanel());
		exitWhenCloseBox.setSelected(ConfigReader.getInstance()
				.isExitWhenClose());
		madeTXTWhenShowCiJiBox.setSelected(ConfigReader.getInstance()
				.isMadeTXTFileWhenShowCiJi());
		needSocketServerBox.setSelected(ConfigReader.getInstance()
				.isNeedSocketServer());

		// Only the two known rhyme names are matched; any other stored value leaves the box on its
		// first entry.
		if (ConfigReader.getInstance().getDefaultYunType().equals("词林正韵")) {
			defaultYunTypeBox.setSelectedItem("词林正韵");
		} else if (ConfigReader.getInstance().getDefaultYunType()
				.equals("中华新韵")) {
			defaultYunTypeBox.setSelectedItem("中华新韵");
		}

		// If the stored class matches none of the four names, the box keeps its first label, which
		// saveConfig maps back to defaultLAF.
		if (ConfigReader.getInstance().getLookAndFeel().equals(defaultLAF)) {
			defaultLAFTypeBox.setSelectedItem("默认观感");
		} else if (ConfigReader.getInstance().getLookAndFeel().equals(systemLAF)) {
			defaultLAFTypeBox.setSelectedItem("系统观感");
		} else if (ConfigReader.getInstance().getLookAndFeel().equals(metalLAF)) {
			defaultLAFTypeBox.setSelectedItem("金属观感");
		} else if (ConfigReader.getInstance().getLookAndFeel().equals(motifLAF)) {
			defaultLAFTypeBox.setSelectedItem("Motif观感");
		}

		JPanel needWelcomePanel = new JPanel();
		needWelcomePanel.add(new JLabel("程序开启时是否需要欢迎面板："));
		needWelcomePanel.add(needWelcomePanelBox);

		JPanel defaultYunTypePanel = new JPanel();
		defaultYunTypePanel.add(new JLabel("偏好用韵："));
		defaultYunTypePanel.add(defaultYunTypeBox);

		JPanel exitWhenClosePanel = new JPanel();
		exitWhenClosePanel.add(new JLabel("窗口关闭时是否退出程序："));
		exitWhenClosePanel.add(exitWhenCloseBox);

		JPanel madeTXTWhenShowCiJiPanel = new JPanel();
		madeTXTWhenShowCiJiPanel.add(new JLabel("生成词文本时是否同时生成TXT文件："));
		madeTXTWhenShowCiJiPanel.add(madeTXTWhenShowCiJiBox);

		JPanel needSocketServerPanel = new JPanel();
		needSocketServerPanel.add(new JLabel("是否需要套接字服务（远程会用到此功能）"));
		needSocketServerPanel.add(needSocketServerBox);

		JPanel lafPanel = new JPanel();
		lafPanel.add(new JLabel("程序外观："));
		lafPanel.add(defaultLAFTypeBox);

		JPanel opacityPanel = new JPanel();
		opacityPanel.add(new JLabel("设置透明度"));
		opacityPanel.add(opacitySlider);

		opacitySlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				int opacity = opacitySlider.getValue();
				// The slider's default 0 to 100 range becomes a fraction; for example, a value of
				// 75 sets the window opacity to 0.75f.
				AWTUtilities
						.setWindowOpacity(MainFrame.getInstance(), opacity / 100f);
			}

		});

		// Seven rows, one for each setting row added below.
		habbitPanel.setLayout(new GridLayout(7, 1, 5, 5));
		habbitPanel.add(needWelcomePanel);
		habbitPanel.add(defaultYunTypePanel);
		habbitPanel.add(exitWhenClosePanel);
		habbitPanel.add(madeTXTWhenShowCiJiPanel);
		habbitPanel.add(needSocketServerPanel);
		habbitPanel.add(lafPanel);
		habbitPanel.add(opacityPanel);
	}

	public void initUserPanel() {
		// 准备好这里面板上需要使用的所有变量
		Vector<String> ciJiSet = new Vector<String>(ConfigReader.getInstance()
				.getCiJiSet());
		Vector<String> shiJiSet = new Vector<String>(ConfigReader.getInstance()
				.getShiJiSet());

		JPanel userNamePanel = new JPanel();
		JPanel ciJiNamePanel = new JPanel();

		// Both boxes are built from Vectors copied from the stored sets, so their choices follow
		// the sets' iteration order.
		defaultCiJiNameBox = new JComboBox(ciJiSet);
		defaultShiJiBox = new JComboBox(shiJiSet);

		// 设置LayoutManager
		userPanel.setLayout(new BorderLayout());

		// 把默认的数值设置进去
		if (ConfigReader.getInstance().getUserName() != null) {
			userNameField.setText(ConfigReader.getInstance().getUserName());
		}

		// A stored name missing from the list is ignored by setSelectedItem on a non-editable
		// combo box, leaving the first entry selected.
		if (ConfigReader.getInstance().getDefaultCiJiName() != null) {
			defaultCiJiNameBox.setSelectedItem(ConfigReader.getInstance()
					.getDefaultCiJiName());
		}

		if (ConfigReader.getInstance().getDefaultShiJi() != null) {
			defaultShiJiBox.setSelectedItem(ConfigReader.getInstance()
					.getDefaultShiJi());
		}

		JPanel defaultUserPanel = new JPanel();
		JPanel defaultCiJiPanel = new JPanel();
		JPanel defaultShiJiPanel = new JPanel();

		// Six grid rows hold only three sub-panels, so each takes a sixth of the north area's
		// height and the last three rows stay empty.
		userNamePanel.setLayout(new GridLayout(6, 1, 5, 5));
		userNamePanel.add(defaultUserPanel);
		userNamePanel.add(defaultCiJiPanel);
		userNamePanel.add(defaultShiJiPanel);

		defaultUserPanel.add(new JLabel("默认用户："));
		defaultUserPanel.add(userNameField);

		defaultCiJiPanel.add(new JLabel("默认词集："));
		defaultCiJiPanel.add(defaultCiJiNameBox);

		defaultShiJiPanel.add(new JLabel("默认诗集："));
		defaultShiJiPanel.add(defaultShiJiBox);

		// 最后统一组装到面板上
		userPanel.add(userNamePanel, BorderLayout.NORTH);
		// ciJiNamePanel has no children and just fills the center area.
		userPanel.add(ciJiNamePanel, BorderLayout.CENTER);

	}

	public void saveConfig() {
		String userName = userNameField.getText();
		// The casts hold because both boxes were built from String vectors; an empty set gives a
		// null selection here.
		String defaultCiJiName = (String) defaultCiJiNameBox.getSelectedItem();
		String defaultShiJiName = (String) defaultShiJiBox.getSelectedItem();
		boolean isExitWhenClose = exitWhenCloseBox.isSelected();
		boolean isMadeTXTWhenShowCiJi = madeTXTWhenShowCiJiBox.isSelected();
		boolean needWelcome = needWelcomePanelBox.isSelected();
		boolean needSocketServer = needSocketServerBox.isSelected();
		int opacity = opacitySlider.getValue();

		String defaultYunType = (String) defaultYunTypeBox.getSelectedItem();

		String laf = null;

		// Turns the selected label back into a class name, with one branch for each label in the
		// box.
		if (defaultLAFTypeBox.getSelectedItem().equals("金属观感")) {
			laf = metalLAF;
		} else if (defaultLAFTypeBox.getSelectedItem().equals("系统观感")) {
			laf = systemLAF;
		} else if (defaultLAFTypeBox.getSelectedItem().equals("默认观感")) {
			laf = defaultLAF;
		} else if (defaultLAFTypeBox.getSelectedItem().equals("Motif观感")) {
			laf = motifLAF;
		}

		// Every setting is stored in ConfigReader before the look and feel is switched, so a
		// failure in setLookAndFeel below does not stop them being stored.
		ConfigReader.getInstance().setOpacity(opacity);
		ConfigReader.getInstance().setUserName(userName);
		ConfigReader.getInstance().setDefaultCiJiName(defaultCiJiName);
		ConfigReader.getInstance().setDefaultShiJi(defaultShiJiName);
		ConfigReader.getInstance().setMadeTXTFileWhenShowCiJi(
				isMadeTXTWhenShowCiJi);
		ConfigReader.getInstance().setExitWhenClose(isExitWhenClose);
		ConfigReader.getInstance().setHasWelcomePanel(needWelcome);
		ConfigReader.getInstance().setDefaultYunType(defaultYunType);
		ConfigReader.getInstance().setLookAndFeel(laf);
		ConfigReader.getInstance().setNeedSocketServer(needSocketServer);

		// A failure to load the look and feel is printed and ignored, and the tree below is still
		// refreshed with whatever look and feel is current.
		try {
			UIManager.setLookAndFeel(laf);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		// Refreshes every component already in the main frame so the new look and feel shows
		// without a restart.
		SwingUtilities.updateComponentTreeUI(MainFrame.getInstance());

		// Saving also closes the page by removing the shared instance from the frame's center
		// area.
		MainFrame.getInstance().center.remove(getInstance());
	}

	@Override
	public boolean canClose() {
		return true;
	}

	@Override
	public String getPanelName() {
		return "配置";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Closing keeps the edited controls but sends nothing to ConfigReader; only the opacity
		// has already been applied live to the window.
		if (e.getSource() == closeButton) {
			MainFrame.getInstance().center.remove(getInstance());
		} else if (e.getSource() == saveButton) {
			saveConfig();
		}
	}

}
