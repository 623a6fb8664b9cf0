/*
 * Lets the user fix how many lines one rhyme group has, creates that many WriteJuPanel editors in
 * a scrollable column, and exports them as a yun element. Pressing Enter in the count field and
 * clicking the confirm button both go through actionPerformed to confirmAddJuPanel. Only the first
 * successful confirmation builds editors, because isWorked blocks later ones. getElementByYunPanel
 * and toString both walk writeJuPanelList in creation order.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class WriteYunPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Set after the first successful confirmation; once true, the line count is fixed and further
	 * confirmations only show a message.
	 */
	private boolean isWorked = false;

	private ArrayList<WriteJuPanel> writeJuPanelList = new ArrayList<WriteJuPanel>();

	private JComboBox yaYunType = new JComboBox(new String[]{"押韵", "协韵"});

	private HTextField numOfJuField = new HTextField(2);
	private JButton confirmButton = new JButton("确定");

	private JPanel comboBoxPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	
	private JPanel rightPanel = new JPanel();
	
	public WriteYunPanel() {

		confirmButton.addActionListener(this);
		numOfJuField.addActionListener(this);

		buttonPanel.add(numOfJuField);
		buttonPanel.add(confirmButton);

		leftPanel.setLayout(new GridLayout(3, 1, 0, 0));

		comboBoxPanel.add(new JLabel("押韵类型："));
		comboBoxPanel.add(yaYunType);

		leftPanel.add(new JLabel("请输入本韵中有几句"));
		leftPanel.add(buttonPanel);
		leftPanel.add(comboBoxPanel);

		setBorder(new TitledBorder("一韵"));
		yaYunType.setSelectedItem("押韵");
		
		setLayout(new BorderLayout());
		
		add(leftPanel, BorderLayout.WEST);
		add(new JScrollPane(rightPanel), BorderLayout.CENTER);
	}

	public void confirmAddJuPanel() {
		if (!isWorked) {
			try {
				int i = Integer.parseInt(numOfJuField.getText());
				// Counts above 20 need a YES answer; any other choice returns with no panels
				// created and isWorked still false, so the user can try again.
				if (i > 20) {
					if (JOptionPane.showConfirmDialog(null,
							"不正常的句数，这个数字过大可能造\n成堆溢出，你确定吗？") != JOptionPane.YES_OPTION) {
						return;
					}
				}
				
				// One grid row per line, with each WriteJuPanel wrapped in its own scroll pane.
				rightPanel.setLayout(new GridLayout(i,1,0,0));
				for (int j = 0; j < i; j++) {
					writeJuPanelList.add(new WriteJuPanel());
				}

				for(WriteJuPanel wjp : writeJuPanelList) {
					rightPanel.add(new JScrollPane(wjp));
				}
				// validate lays out the newly added children. A NumberFormatException is thrown at
				// the parse before anything is added, leaving isWorked false.
				validate();
				isWorked = true;
			} catch (NumberFormatException e) {
				ComponentManager.msgBox("请输入合法的数字");
			}
		} else {
			ComponentManager.msgBox("你只有一次机会确认此韵中有几句，\n如果你手误，\n请关闭此面板并重新创建一个词谱写出面板。");
		}

	}

	public Element getElementByYunPanel() {
		Element e = DocumentHelper.createElement("yun");
		e.setAttributeValue("type", getYaYunType());

		for (WriteJuPanel wjp : writeJuPanelList) {
			e.add(wjp.getElementByJuPanel());
		}

		return e;
	}

	public String getYaYunType() {
		// Maps the combo label to the single character stored in the type attribute; any selection
		// other than the first label maps to the second character.
		if (yaYunType.getSelectedItem().equals("押韵")) {
			return "押";
		} else {
			return "协";
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == numOfJuField || e.getSource() == confirmButton) {
			confirmAddJuPanel();
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		int size = writeJuPanelList.size();
		for (int i = 0; i < size; i++) {
			// Lines are joined with a full-width comma and the last ends with a full-width full
			// stop, so three lines a, b, c give a，b，c。 plus a newline; each part is that line's
			// cached translation.
			if (i < writeJuPanelList.size() - 1) {
				sb.append(writeJuPanelList.get(i) + "，");
			} else {
				sb.append(writeJuPanelList.get(i) + "。");
			}
		}

		sb.append("\n");
		return sb.toString();
	}
}
