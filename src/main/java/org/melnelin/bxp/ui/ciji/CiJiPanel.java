/*
 * Provides a lazily created single panel that browses CiJi collections: the left side lists CiJi
 * names from the config and the selected one's Ci by pai name, and picking a Ci shows an
 * AdmireCiPanel on the right. Selection listeners keep currentCiJi, currentCi and currentCiMap in
 * step with the lists. The buttons read that state to create a CiJi, delete a Ci, or show a Ci or
 * CiJi as text, optionally writing it under ciji/.
 */
package org.melnelin.bxp.ui.ciji;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJi;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;

public class CiJiPanel extends JPanel implements MainPanel, ActionListener {

	private static final long serialVersionUID = 1L;

	public static CiJiPanel instance;

	public static CiJiPanel getInstance() {
		if (instance == null) {
			instance = new CiJiPanel();
		}
		return instance;
	}

	private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

	private JPanel leftPanel = new JPanel(), rightPanel;

	private JPanel leftTopPanel = new JPanel(), leftBottomPanel = new JPanel();

	private JButton createNewCiJiButton = new JButton("新建词集"),
			deleteSelectedCiButton = new JButton("删除"),
			madeCiJiBeTXTButton = new JButton("生成文本"),
			madeCiBeTXTButton = new JButton("生成文本");

	private JPanel leftButtonPanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private JList ciList = new JList();

	private DefaultListModel ciListModel;

	private JList ciJiList = new JList();

	private DefaultListModel ciJiListModel;

	private Ci currentCi;

	private CiJi currentCiJi;

	/**
	 * Keys are ciListModel row indices; the map must be rebuilt whenever rows shift so that each
	 * row maps to its Ci.
	 */
	private Map<Integer, Ci> currentCiMap = new HashMap<Integer, Ci>();

	public CiJiPanel() {

		ciJiListModel = new DefaultListModel();
		ciListModel = new DefaultListModel();

		// 初始化词集列表
		int i = 0;
		// i equals the count already added, so each name is appended in the set's iteration order.
		for (String ciJiName : ConfigReader.getInstance().getCiJiSet()) {
			ciJiListModel.add(i, ciJiName);
			i++;
		}

		ciJiList.setModel(ciJiListModel);
		ciList.setModel(ciListModel);

		ciJiList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {

				String ciJiName = (String) ciJiList.getSelectedValue();
				currentCiJi = CiJiManager.getCiJiFromName(ciJiName);

				// Clearing the model while a row is selected fires the ci list listener, which
				// then sees index -1, finds no entry and sets currentCi to null.
				ciListModel.clear();
				currentCiMap.clear();
				try {
					int i = 0;
					// A null or malformed CiJi throws here; the catch shows a message and keeps
					// any rows added before the failure.
					for (Ci c : currentCiJi.getCiList()) {
						ciListModel.add(i, c.getCiPaiName());
						currentCiMap.put(i, c);
						i++;
					}
					currentCi = null;
				} catch (Exception e1) {
					ComponentManager.msgBox("错误的词集格式，请从目录中删除。");
				}
			}

		});

		ciList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The index is -1 when nothing is selected; no key matches it, so currentCi
				// becomes null.
				int i = ciList.getSelectedIndex();
				currentCi = currentCiMap.get(i);

				remove(rightPanel);
				try {
					// With no Ci, or if AdmireCiPanel throws, rightPanel keeps the previous view,
					// and setRightComponent shows it again.
					if (currentCi != null) {
						rightPanel = new AdmireCiPanel(currentCi);
					}
				} catch (Exception ex) {
					ComponentManager.msgBox("词解析失败！请从词谱中删除不合规格的词！");
				}
				center.setRightComponent(rightPanel);
				validate();
			}
		});

		createNewCiJiButton.addActionListener(this);
		deleteSelectedCiButton.addActionListener(this);
		madeCiBeTXTButton.addActionListener(this);
		madeCiJiBeTXTButton.addActionListener(this);

		// 构建左上角面板
		buttonPanel.setLayout(new GridLayout(1, 2, 5, 5));
		buttonPanel.add(createNewCiJiButton);
		buttonPanel.add(madeCiJiBeTXTButton);

		// Must exist before the split pane is set up below and before any listener swaps it.
		rightPanel = new JPanel();

		leftTopPanel.setBorder(new TitledBorder("选择词集"));
		leftTopPanel.setLayout(new BorderLayout());
		leftTopPanel.add(new JLabel("请选择一个词集"), BorderLayout.NORTH);
		leftTopPanel.add(new JScrollPane(ciJiList), BorderLayout.CENTER);
		leftTopPanel.add(buttonPanel, BorderLayout.SOUTH);

		leftBottomPanel.setBorder(new TitledBorder("词列表"));
		leftBottomPanel.setLayout(new BorderLayout());
		leftBottomPanel.add(new JScrollPane(ciList), BorderLayout.CENTER);

		leftButtonPanel.setLayout(new GridLayout(1, 2, 5, 5));
		leftButtonPanel.add(deleteSelectedCiButton);
		leftButtonPanel.add(madeCiBeTXTButton);

		leftBottomPanel.add(leftButtonPanel, BorderLayout.SOUTH);

		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(leftTopPanel, BorderLayout.NORTH);
		leftPanel.add(leftBottomPanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		center.setDividerLocation(186);
		center.setDividerSize(15);
		// A weight of 0 gives all extra width to the right side, so the left list stays at its
		// divider position.
		center.setResizeWeight(0.0);
		center.setOneTouchExpandable(true);

		center.setRightComponent(rightPanel);
		center.setLeftComponent(leftPanel);

		add(center, BorderLayout.CENTER);
	}

	public void handleCreateCiJi() {
		// 1、设置生成词集
		CreateJiFrame.getInstance().setCreateType(CreateJiFrame.CJ);
		// 2、显示窗体
		CreateJiFrame.getInstance().clear();
		CreateJiFrame.getInstance().setVisible(true);
	}

	/**
	 * 将新建的词集名加入列表中
	 * 
	 * @param str
	 *            词集名
	 * @return: void
	 */
	public void addCiJiNameIntoList(String str) {
		ciJiListModel.addElement(str);
	}

	/**
	 * @Description:从词集中删除这个词
	 * 
	 * 
	 * @return: void
	 */
	public void deleteSelectedCi() {
		if (currentCi == null) {
			ComponentManager.msgBox("请先选择一首词！");
		} else {
			// OK_OPTION and YES_OPTION are both 0, so Yes confirms; No, Cancel and closing the
			// dialog do nothing.
			if (JOptionPane.showConfirmDialog(null, "你确定要删除吗？") == JOptionPane.OK_OPTION) {
				CiJiManager.removeCiFromCiJi(currentCiJi, currentCi);
				int i = ciList.getSelectedIndex();
				ciListModel.remove(i);
				// the rows after the deleted one move up, so the map is keyed anew
				currentCiMap.clear();
				for (Ci c : currentCiJi.getCiList()) {
					// Calling size() before each put numbers the entries 0, 1, 2 and so on. For
					// example, after removing row 1 of three, the former row 2 becomes key 1,
					// matching the model, provided removeCiFromCiJi removed the Ci from
					// getCiList().
					currentCiMap.put(currentCiMap.size(), c);
				}
			}
		}
	}

	/**
	 * 
	 * @Description:生成TXT格式的词集
	 * 
	 * 
	 * @return: void
	 */
	public void madeCiJiBeTXT() {
		if (currentCiJi == null) {
			ComponentManager.msgBox("请先选择一个词集。");
		} else {
			try {
				// The text is shown before writing, so the window appears even if the file cannot
				// be written.
				ShowContentWindow.getInstance().showContent(
						currentCiJi.toString());
				if (ConfigReader.getInstance().isMadeTXTFileWhenShowCiJi()) {
					// The path is relative to the working directory; FileWriter overwrites an
					// existing file and fails if ciji is missing, and that failure is only
					// printed.
					try (BufferedWriter bw = new BufferedWriter(new FileWriter(
								"ciji/" + currentCiJi.getCiJiName() + ".txt"))) {
						bw.write(currentCiJi.toString());
						bw.flush();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				ComponentManager.msgBox("错误的词集格式，请从目录中删除");
			}
		}
	}

	/**
	 * 
	 * @Description:生成一个词的TXT
	 * 
	 * 
	 * @return: void
	 */
	public void madeCiBeTXT() {
		if (currentCi == null) {
			ComponentManager.msgBox("请先选择一首词！");
		} else {
			if (ConfigReader.getInstance().isMadeTXTFileWhenShowCiJi()) {
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(
							"ciji/" + currentCi.getCiPaiName() + ".txt"))) {
					bw.write(currentCi.toString());
					bw.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			ShowContentWindow.getInstance().showContent(currentCi.toString());
		}
	}

	@Override
	public boolean canClose() {
		return true;
	}

	@Override
	public String getPanelName() {
		return "词集";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Branches by the identity of the source button, which is how the two 生成文本 buttons are
		// told apart despite their equal labels.
		if (e.getSource() == createNewCiJiButton) {
			// 处理新建词集
			handleCreateCiJi();
		} else if (e.getSource() == deleteSelectedCiButton) {
			deleteSelectedCi();
		} else if (e.getSource() == madeCiBeTXTButton) {
			madeCiBeTXT();
		} else if (e.getSource() == madeCiJiBeTXTButton) {
			madeCiJiBeTXT();
		}
	}

}
