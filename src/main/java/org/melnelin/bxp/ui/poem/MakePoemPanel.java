/*
 * Swing tab for composing a poem from a chosen form. At start the left side lists names from
 * PoemModelReader. Choosing a name fills the type list from that CiPai, and choosing a type
 * enables the OK button. OK builds a FuShiPanel once and swaps the left side for title, author,
 * collection and remark fields. Check, clear and save then act on that FuShiPanel. Saving goes
 * through beforeSave, save and writeInFile, and the tab reports it can close only after a save.
 */
package org.melnelin.bxp.ui.poem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.io.poem.PoemModelReader;
import org.melnelin.bxp.io.poem.ShiJiManager;
import org.melnelin.bxp.poem.Poem;
import org.melnelin.bxp.poem.PoemModel;
import org.melnelin.bxp.poem.ShiJi;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class MakePoemPanel extends JPanel implements MainPanel, ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Set after the first write; save() uses it to ask before writing again, and canClose()
	 * returns it.
	 */
	private boolean isSaved = false;
	/**
	 * Lets loadPoemModel build the FuShiPanel only once per tab.
	 */
	private boolean isFirst = true;

	private JButton okButton = new JButton("确定");
	private JButton saveButton = new JButton("保存");
	private JButton clearButton = new JButton("重写");
	private JButton checkButton = new JButton("检查");

	private JPanel poemInfoPanel = new JPanel();
	private JPanel remarkPanel = new JPanel();
	private JPanel leftTopPanel = new JPanel();
	private JPanel leftBottomPanel = new JPanel();
	private JList nameList = new JList();
	private DefaultListModel nameListModel;
	private JList typeList = new JList();
	private DefaultListModel typeListModel;
	/**
	 * Keyed by the names shown in nameList; each CiPai is used as a map from type name to CiPu.
	 */
	private Map<String, CiPai> nameMap;
	private CiPai currentCiPai;
	private CiPu currentCiPu;
	private JPanel rightTopPanel = new JPanel();
	private JPanel rightBottomPanel = new JPanel();

	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();

	private JPanel areaPanel = new JPanel();
	private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

	private HTextArea hta;
	private HTextArea remarkArea;
	private HTextField authorField = new HTextField();
	private HTextField titleField = new HTextField();
	private JComboBox shiJiBox;

	/**
	 * Null until OK is handled; the save, clear and check buttons stay disabled until then, so
	 * their handlers only run once it exists.
	 */
	private FuShiPanel fsp;
	/**
	 * Set by check() and never cleared, so a check made before later edits still counts when
	 * saving.
	 */
	private boolean isChecked = false;

	public MakePoemPanel() {
		this.setLayout(new BorderLayout());
		this.add(center, BorderLayout.CENTER);
		center.setLeftComponent(leftPanel);
		center.setRightComponent(rightPanel);
		center.setDividerSize(15);
		// Left pane starts 180 pixels wide; a resize weight of 0 gives all extra width to the
		// right pane.
		center.setDividerLocation(180);
		center.setOneTouchExpandable(true);
		center.setResizeWeight(0.0d);
		leftPanel.setLayout(new GridLayout(2, 1, 5, 5));
		leftPanel.add(leftTopPanel);
		leftPanel.add(leftBottomPanel);
		leftTopPanel.setLayout(new BorderLayout());
		leftTopPanel.setBorder(new TitledBorder("选择"));
		leftTopPanel.add(nameList, BorderLayout.CENTER);
		leftBottomPanel.setLayout(new BorderLayout());
		leftBottomPanel.setBorder(new TitledBorder("格式"));
		leftBottomPanel.add(new JScrollPane(typeList), BorderLayout.CENTER);
		leftBottomPanel.add(okButton, BorderLayout.SOUTH);
		rightPanel.setLayout(new BorderLayout());

		rightTopPanel.setLayout(new BorderLayout());
		rightTopPanel.setBorder(new TitledBorder("赋诗"));
		// Empty labels fill the odd cells so the three buttons are spaced across seven equal
		// columns.
		rightBottomPanel.setLayout(new GridLayout(1, 7, 5, 5));
		rightBottomPanel.setBorder(new TitledBorder("操作"));
		rightBottomPanel.add(new JLabel());
		rightBottomPanel.add(clearButton);
		rightBottomPanel.add(new JLabel());
		rightBottomPanel.add(checkButton);
		rightBottomPanel.add(new JLabel());
		rightBottomPanel.add(saveButton);
		rightBottomPanel.add(new JLabel());
		areaPanel.setLayout(new BorderLayout());
		// Shared with the FuShiPanel: it shows either the usable words or the check report,
		// whichever was written last, and the user cannot edit it.
		hta = new HTextArea(5, 0);
		hta.setEditable(false);
		hta.setLineWrap(true);
		JPanel htaPanel = new JPanel();
		htaPanel.setLayout(new BorderLayout());
		htaPanel.setBorder(new TitledBorder("可用字"));
		htaPanel.add(new JScrollPane(hta), BorderLayout.CENTER);
		areaPanel.add(htaPanel, BorderLayout.CENTER);
		areaPanel.add(rightBottomPanel, BorderLayout.SOUTH);
		rightPanel.add(rightTopPanel, BorderLayout.CENTER);
		rightPanel.add(areaPanel, BorderLayout.SOUTH);

		remarkArea = new HTextArea();
		remarkArea.setLineWrap(true);
		remarkArea.append("提示：\n");
		remarkArea.append("光标在输入框里按下回车可设置韵模板。\n");
		remarkArea.append("此处应输入一首诗的备注，此项会保存入文件。");
		remarkPanel.setBorder(new TitledBorder("备注"));
		remarkPanel.setLayout(new BorderLayout());
		remarkPanel.add(new JScrollPane(remarkArea), BorderLayout.CENTER);

		// Six cells hold three label/input pairs: title, author and the collection combo box added
		// further down.
		poemInfoPanel.setLayout(new GridLayout(6, 1, 3, 3));
		poemInfoPanel.setBorder(new TitledBorder("信息"));
		poemInfoPanel.add(new JLabel("标题："));
		titleField.setText("无题");
		poemInfoPanel.add(titleField);
		poemInfoPanel.add(new JLabel("作者："));
		// Author stays empty unless the config provides a user name.
		if (ConfigReader.getInstance().getUserName() != null) {
			authorField.setText(ConfigReader.getInstance().getUserName());
		}
		poemInfoPanel.add(authorField);
		poemInfoPanel.add(new JLabel("保存在："));

		nameListModel = new DefaultListModel();
		nameList.setModel(nameListModel);
		typeListModel = new DefaultListModel();
		typeList.setModel(typeListModel);
		okButton.setEnabled(false);
		saveButton.setEnabled(false);
		clearButton.setEnabled(false);
		checkButton.setEnabled(false);

		okButton.addActionListener(this);
		saveButton.addActionListener(this);
		clearButton.addActionListener(this);
		checkButton.addActionListener(this);

		// The default collection is preselected only when it is in the configured set; otherwise
		// the combo box keeps its own first item.
		Vector<String> v = new Vector<String>(ConfigReader.getInstance()
				.getShiJiSet());
		shiJiBox = new JComboBox(v);
		if (v.contains(ConfigReader.getInstance().getDefaultShiJi())) {
			shiJiBox.setSelectedItem(ConfigReader.getInstance()
					.getDefaultShiJi());
		}
		poemInfoPanel.add(shiJiBox);

		// Each name change empties the type list and refills it from the chosen CiPai's keys, so
		// types from a previous name never remain.
		nameList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				typeListModel.clear();
				int i = 0;
				String name = (String) nameList.getSelectedValue();
				currentCiPai = nameMap.get(name);
				for (String type : currentCiPai.keySet()) {
					typeListModel.add(i, type);
					i++;
				}
			}
		});

		// Selecting a type only records the CiPu and enables OK; loading waits for the button.
		typeList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				String type = (String) typeList.getSelectedValue();
				currentCiPu = currentCiPai.get(type);
				okButton.setEnabled(true);
			}
		});
		init();
	}

	/**
	 * Fills the name list in the map's key order.
	 */
	private void init() {
		nameMap = PoemModelReader.getPoemModels();
		int i = 0;
		for (String str : nameMap.keySet()) {
			nameListModel.add(i, str);
			i++;
		}
	}

	/**
	 * With a type chosen on the first call, it builds the FuShiPanel and enables the edit buttons
	 * while disabling OK. It then replaces the two selection panels with the info and remark
	 * panels. Any later call, or a call with no type, only shows a message.
	 */
	private void loadPoemModel() {
		if (isFirst) {
			if (null != currentCiPu) {
				PoemModel p = new PoemModel(currentCiPu);
				saveButton.setEnabled(true);
				clearButton.setEnabled(true);
				checkButton.setEnabled(true);
				fsp = new FuShiPanel(p, hta);
				rightTopPanel.add(new JScrollPane(fsp));
				okButton.setEnabled(false);
				isFirst = false;
				leftPanel.remove(leftTopPanel);
				leftPanel.remove(leftBottomPanel);
				leftPanel.add(new JScrollPane(poemInfoPanel));
				leftPanel.add(remarkPanel);
				// Needed because components were added and removed after the panel was shown;
				// without it the new layout would not appear.
				this.validate();
			} else {
				ComponentManager.msgBox("请选择一格。");
			}
		} else {
			ComponentManager.msgBox("只能选择一次，如果您需要写其他类型\n的诗，请打开一个新的面板。");
		}
	}

	/**
	 * When a check has been run, it saves directly unless some line failed, in which case it asks
	 * first. When no check has been run, a yes saves and any other answer runs the check instead.
	 */
	private void beforeSave() {
		if (isChecked) {
			if (!fsp.canPass()) {
				if (JOptionPane
						.showConfirmDialog(null, "有不合格诗句，不建议保存。\n你执意要保存吗？") == JOptionPane.YES_OPTION) {
					save();
				}
			} else {
				save();
			}
		} else {
			if (JOptionPane.showConfirmDialog(null, "未经过失粘失对检查。\n直接保存吗？") == JOptionPane.YES_OPTION) {
				save();
			} else {
				check();
			}
		}
	}

	/**
	 * The first call writes and marks the tab saved; later calls ask for confirmation before
	 * writing again. isSaved is set only after writeInFile returns.
	 */
	private void save() {
		if (isSaved) {
			if (JOptionPane.showConfirmDialog(null, "已经保存过，还要保存吗？") == JOptionPane.YES_OPTION) {
				writeInFile();
			}
		} else {
			writeInFile();
			isSaved = true;
		}
	}

	/**
	 * Collects the lines in panel order plus the form name, type, title, author and remark. It
	 * then inserts the poem into the collection named by the combo box through ShiJiManager.
	 */
	private void writeInFile() {
		String name = this.currentCiPai.getCiPaiName();
		String title = titleField.getText();
		String author = authorField.getText();
		String remark = remarkArea.getText();
		Poem p = new Poem();
		p.setList(fsp.getAllShiJu());
		p.setName(name);
		p.setType(currentCiPu.getType());
		p.setTitle(title);
		p.setAuthor(author);
		p.setRemark(remark);
		String shiJiName = (String) shiJiBox.getSelectedItem();
		ShiJi sj = ShiJiManager.getShiJiByName(shiJiName);
		ShiJiManager.insertPoem(sj, p);
		ComponentManager.msgBox("保存成功！");
	}

	private void clear() {
		fsp.clear();
	}

	/**
	 * The report replaces the usable-word list in the shared text area.
	 */
	private void check() {
		hta.setText(fsp.check());
		isChecked = true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			loadPoemModel();
		} else if (e.getSource() == saveButton) {
			beforeSave();
		} else if (e.getSource() == clearButton) {
			if (JOptionPane.showConfirmDialog(null, "确定重写吗？") == JOptionPane.YES_OPTION) {
				clear();
			}
		} else if (e.getSource() == checkButton) {
			check();
		}
	}

	@Override
	public boolean canClose() {
		return isSaved;
	}

	@Override
	public String getPanelName() {
		return "赋诗";
	}
}
