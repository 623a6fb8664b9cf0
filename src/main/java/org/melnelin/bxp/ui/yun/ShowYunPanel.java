/*
 * Builds the rhyme-viewing tab as one shared panel. A combo box picks one of two rhyme tables, the
 * left list shows that table's groups read from its XML document, and the right side shows the
 * sections of the selected group and the lookup result for one character. Changing the combo box
 * reloads the list; the button and Enter in the field both run queryWord. Every lookup reads the
 * selected table at call time, so switching tables also changes the next query.
 */
package org.melnelin.bxp.ui.yun;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.bxp.yun.AbstractYun;
import org.melnelin.bxp.yun.CiLinZhengYun;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.NotWordException;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.WordParserErrorException;
import org.melnelin.bxp.yun.YunBu;
import org.melnelin.bxp.yun.YunDetails;
import org.melnelin.bxp.yun.ZhongHuaXinYun;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 查看韵面板：浏览已加载的韵书，查询一个字的韵部、平仄与同韵字
 */
public class ShowYunPanel extends JPanel implements MainPanel, ActionListener {

	private static final long serialVersionUID = 1L;

	public static ShowYunPanel instance;

	public static ShowYunPanel getInstance() {
		if (instance == null) {
			instance = new ShowYunPanel();
		}
		return instance;
	}

	private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	private JPanel wordPanel = new JPanel();
	private JPanel queryPanel = new JPanel();
	private JComboBox yunTypeBox = new JComboBox(new String[] { "词林正韵", "中华新韵" });
	private DefaultListModel yunBuListModel = new DefaultListModel();
	private JList yunBuList = new JList(yunBuListModel);
	private HTextArea yunBuArea = new HTextArea();
	private HTextField wordField = new HTextField(4);
	private JButton queryButton = new JButton("查字");
	private HTextArea wordArea = new HTextArea();

	private ShowYunPanel() {
		// The initial selection is made before the listener is added, so it fires no reload;
		// instead the constructor loads the list itself at its end.
		yunTypeBox.setSelectedItem(MainMenuBar.getInstance().getYunType());
		yunTypeBox.addActionListener(this);
		queryButton.addActionListener(this);
		wordField.addActionListener(this);
		// Any selection change calls showYunBu, which ignores the no-selection index of -1.
		yunBuList.addListSelectionListener(e -> showYunBu());

		yunBuArea.setEditable(false);
		yunBuArea.setLineWrap(true);
		wordArea.setEditable(false);
		wordArea.setLineWrap(true);

		leftPanel.setLayout(new BorderLayout());
		leftPanel.setBorder(new TitledBorder("韵部"));
		leftPanel.add(yunTypeBox, BorderLayout.NORTH);
		leftPanel.add(new JScrollPane(yunBuList), BorderLayout.CENTER);

		queryPanel.add(new JLabel("查字："));
		queryPanel.add(wordField);
		queryPanel.add(queryButton);
		wordPanel.setLayout(new BorderLayout());
		wordPanel.setBorder(new TitledBorder("单字"));
		wordPanel.add(queryPanel, BorderLayout.NORTH);
		wordPanel.add(new JScrollPane(wordArea), BorderLayout.CENTER);

		rightPanel.setLayout(new GridLayout(2, 1, 5, 5));
		JScrollPane yunBuPane = new JScrollPane(yunBuArea);
		yunBuPane.setBorder(new TitledBorder("韵目"));
		rightPanel.add(yunBuPane);
		rightPanel.add(wordPanel);

		center.setLeftComponent(leftPanel);
		center.setRightComponent(rightPanel);
		center.setDividerLocation(150);
		center.setDividerSize(15);
		center.setOneTouchExpandable(true);
		setLayout(new BorderLayout());
		add(center, BorderLayout.CENTER);
		loadYunBuList();
	}

	private String getYunType() {
		return (String) yunTypeBox.getSelectedItem();
	}

	private Document getDoc() {
		// Any value other than the first table name maps to the second table, both for the
		// document and for the AbstractYun in getYun.
		return getYunType().equals("词林正韵") ? CiLinZhengYun.doc : ZhongHuaXinYun.doc;
	}

	private AbstractYun getYun() {
		try {
			if (getYunType().equals("词林正韵")) {
				return CiLinZhengYun.getInstance();
			}
			return ZhongHuaXinYun.getInstance();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按韵书中的顺序列出所选韵书的各韵部
	 */
	public void loadYunBuList() {
		// Clearing the list and the section text first keeps sections of the previous table from
		// staying on screen after a switch.
		yunBuListModel.clear();
		yunBuArea.setText("");
		NodeList list = getDoc().getElementsByTagName("yunbu");
		for (int i = 0; i < list.getLength(); i++) {
			// List position i matches the i-th yunbu element, which showYunBu relies on to find
			// that element again by index.
			yunBuListModel.addElement(((Element) list.item(i)).getAttribute("name"));
		}
	}

	/**
	 * 显示所选韵部的各韵目及其平仄与韵字
	 */
	public void showYunBu() {
		int i = yunBuList.getSelectedIndex();
		if (i < 0) {
			return;
		}
		// The element is found again by the selected index in document order, and its name keys
		// the in-memory YunBu; each yundetails name then keys a YunDetails, so sections appear in
		// XML order.
		Element e = (Element) getDoc().getElementsByTagName("yunbu").item(i);
		YunBu yb = getYun().get(e.getAttribute("name"));
		NodeList details = e.getElementsByTagName("yundetails");
		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < details.getLength(); j++) {
			YunDetails yd = yb.get(((Element) details.item(j)).getAttribute("name"));
			// One line per section, in the form name（type）：content.
			sb.append(yd.getName() + "（" + yd.getType() + "）：" + yd.getContent() + "\n");
		}
		yunBuArea.setText(sb.toString());
	}

	/**
	 * 查询一个字；争议字的每个读音都列出
	 */
	public void queryWord() {
		String word = wordField.getText();
		String yunType = getYunType();
		StringBuilder sb = new StringBuilder();
		try {
			appendWordInfo(sb, word, yunType);
			// For a character flagged as controversial in the chosen table, a second reading is
			// looked up under the character followed by 1, and both blocks are shown.
			if (CoreMethods.isControversialWord(word, yunType)) {
				appendWordInfo(sb, word + "1", yunType);
			}
			// The area is replaced only after every lookup succeeds; on either exception the
			// previous result stays and a message box names the input.
			wordArea.setText(sb.toString());
		} catch (WordParserErrorException e) {
			ComponentManager.msgBox("不能解析的字：" + word);
		} catch (NotWordException e) {
			ComponentManager.msgBox("非有效单字：" + word);
		}
	}

	private void appendWordInfo(StringBuilder sb, String key, String yunType) {
		WordInfo wi = CoreMethods.getWordInfo(key, yunType);
		// One block per reading: group, tone and section, then the characters of the same group
		// with the same tone and with the other tone, then a blank line.
		sb.append("韵部：" + wi.getYunBu() + "  平仄：" + wi.getPingZe() + "  韵目：" + wi.getYunDetails() + "\n");
		sb.append("同部同声：" + CoreMethods.getCommonableWordsFromWord(key, yunType) + "\n");
		sb.append("同部异声：" + CoreMethods.getOppositeWordsFromWord(key, yunType) + "\n\n");
	}

	public void actionPerformed(ActionEvent e) {
		// Only the combo box reloads; the button and Enter in the field both go to queryWord.
		if (e.getSource() == yunTypeBox) {
			loadYunBuList();
		} else {
			queryWord();
		}
	}

	public boolean canClose() {
		return true;
	}

	public String getPanelName() {
		return "查看韵";
	}
}
