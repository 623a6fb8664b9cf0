/*
 * A shared, modeless find/replace dialog that works on whatever JTextArea was last passed to
 * setJta; the text area's Ctrl+F handler does this before showing it. One listener method routes
 * every button, both radio buttons and Enter in the find field. The radio buttons only set
 * findType, which find reads. Searches start from the caret and leave a selection behind, so
 * repeated finds step through the matches and replace acts on the last match found.
 */
package org.melnelin.tools.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.melnelin.tools.ui.img.ImageLoader;

/**
 * 自定义查找/替换对话框
 * <p>
 * HFindDialog.java
 * 
 */

public class HFindDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	public static final int FORWORD = 1;
	public static final int BACKWORD = 2;
	public static HFindDialog instance;
	private static final Integer LOCK = 1;

	private int findType;

	/**
	 * 单例模式
	 */
	public static HFindDialog getInstance() {
		// Checks again inside the lock so that a caller that waited does not build another dialog.
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new HFindDialog();
				}
			}
		}
		return instance;
	}
	private HTextField findField = new HTextField(10);
	private HTextField replaceField = new HTextField(10);
	private JPanel findPanel = new JPanel();
	private JPanel replacePanel = new JPanel();
	private JPanel fieldPanel = new JPanel();
	private JPanel radioPanel = new JPanel();

	private JRadioButton forwordBtn = new JRadioButton("向前查找");

	private JRadioButton backwordBtn = new JRadioButton("向后查找");

	private JPanel btnPanel = new JPanel();
	private JButton findBtn = new JButton("查找");
	private JButton replaceBtn = new JButton("替换");
	private JButton replaceAllBtn = new JButton("全部替换");
	private JButton closeBtn = new JButton("关闭");
	/**
	 * Target text area. It is null until setJta is called, and every action except the radio
	 * buttons and close reads it.
	 */
	private JTextArea jta;

	/**
	 * 构造函数
	 */
	private HFindDialog() {
		findType = FORWORD;

		findPanel.setLayout(new BorderLayout());
		findPanel.add(new JLabel("查    找："), BorderLayout.WEST);
		findPanel.add(findField, BorderLayout.CENTER);

		replacePanel.setLayout(new BorderLayout());
		replacePanel.add(new JLabel("替换为："), BorderLayout.WEST);
		replacePanel.add(replaceField, BorderLayout.CENTER);

		fieldPanel.setLayout(new GridLayout(2, 1, 5, 5));
		fieldPanel.add(findPanel);
		fieldPanel.add(replacePanel);
		fieldPanel.setBorder(new TitledBorder("输入"));

		ButtonGroup bg = new ButtonGroup();
		bg.add(backwordBtn);
		bg.add(forwordBtn);
		forwordBtn.setSelected(true);

		radioPanel.setBorder(new TitledBorder("查找方向"));
		radioPanel.add(forwordBtn);
		radioPanel.add(backwordBtn);

		findField.addActionListener(this);
		findBtn.addActionListener(this);
		replaceBtn.addActionListener(this);
		replaceAllBtn.addActionListener(this);
		closeBtn.addActionListener(this);
		forwordBtn.addActionListener(this);
		backwordBtn.addActionListener(this);

		btnPanel.setLayout(new GridLayout(2, 2, 5, 5));
		btnPanel.setBorder(new TitledBorder("操作"));
		btnPanel.add(findBtn);
		btnPanel.add(replaceBtn);
		btnPanel.add(replaceAllBtn);
		btnPanel.add(closeBtn);

		this.setAlwaysOnTop(true);
		this.setTitle("查找/替换");
		this.setSize(200, 320);
		this.setResizable(false);
		this.setIconImage(ImageLoader.getImage("logo.png"));
		this.add(fieldPanel, BorderLayout.NORTH);
		this.add(radioPanel, BorderLayout.CENTER);
		this.add(btnPanel, BorderLayout.SOUTH);
		this.pack();
		ComponentManager.moveToCenter(this);
	}

	/**
	 * 查找方法
	 */
	private void find() {
		String source = findField.getText();
		if ("".equals(source)) {
			ComponentManager.msgBox("请输入要查找的内容！");
			return;
		}
		String content = jta.getText();
		int length = source.length();
		int position = jta.getCaretPosition();
		if (findType == FORWORD) {
			// Forward search looks only from the caret to the end. With text "abcabc", caret 1 and
			// "bc", the buffer "bcabc" matches at 0, so 1..3 is selected; the caret, now at 3,
			// makes the next find continue past that match.
			String buffer = content.substring(position, content.length());
			int bufferPosition = buffer.indexOf(source);
			if (bufferPosition == -1) {
				ComponentManager.msgBox("未找到字符串\"" + source + "\"!");
				return;
			} else {
				jta.select(position + bufferPosition, position + bufferPosition
						+ length);
			}
		} else if (findType == BACKWORD) {
			// Backward search looks only before the caret; this first indexOf only decides whether
			// any match exists.
			String buffer = content.substring(0, position);
			if (buffer.indexOf(source) == -1) {
				ComponentManager.msgBox("未找到字符串\"" + source + "\"!");
				return;
			} else {
				// 反序查找
				StringBuilder sbBuffer = new StringBuilder(buffer);
				StringBuilder sbSource = new StringBuilder(source);
				sbBuffer.reverse();
				sbSource.reverse();
				int bufferPosition = sbBuffer.indexOf(sbSource.toString());
				// Reversing both strings turns the last match into the first one. Mapping back:
				// with text "abcabc", caret 6 and "bc", the reversed "cb" is found at 0, so start
				// = 6 - 0 - 2 = 4.
				bufferPosition = buffer.length() - bufferPosition - length;
				// Setting the caret at the end of the match and then moving it to the start
				// selects 4..6 with the caret at 4, so the next backward find searches before that
				// match.
				jta.setCaretPosition(bufferPosition + length);
				// 这一句是用来选中文字的,只是在选中之前，要把插入点的位置设置在选中的文字的最后一位下面
				jta.moveCaretPosition(bufferPosition);
			}
		}
	}

	/**
	 * 替换方法
	 */
	private void replace() {
		String target = replaceField.getText();
		if (target.equals("")) {
			ComponentManager.msgBox("请输入要替换成的内容！");
			return;
		}
		// Replaces whatever text is selected, whether or not find selected it; with no selection
		// nothing happens.
		if (jta.getSelectedText() == null) {
			return;
		}
		int start = jta.getSelectionStart();
		int end = jta.getSelectionEnd();
		int length = target.length();
		StringBuilder sb = new StringBuilder(jta.getText());
		// The whole text is rebuilt and set again, and then the new text is selected so that a
		// later forward find starts after it.
		sb.replace(start, end, target);
		jta.setText(sb.toString());
		jta.select(start, start + length);
	}

	/**
	 * 替换所有
	 */
	private void replaceAll() {
		String source = findField.getText();
		String target = replaceField.getText();
		if (source.equals("") || target.equals("")) {
			ComponentManager.msgBox("源字符和目标字符都不能为空！");
			return;
		}
		String content = jta.getText();
		if (content.indexOf(source) == -1) {
			ComponentManager.msgBox("未找到字符串\"" + source + "\"！");
			return;
		}
		// String.replace swaps every literal occurrence, with no regular expressions and no regard
		// for the caret or the search direction.
		content = content.replace(source, target);
		jta.setText(content);
	}

	public JTextArea getJta() {
		return jta;
	}

	public void setJta(JTextArea jta) {
		this.jta = jta;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == forwordBtn) {
			findType = FORWORD;
		} else if (e.getSource() == backwordBtn) {
			findType = BACKWORD;
		} else if (e.getSource() == findBtn || e.getSource() == findField) {
			find();
		} else if (e.getSource() == replaceBtn) {
			// Replacement is skipped silently in read-only areas, while find still works there.
			if (jta.isEditable()) {
				replace();
			}
		} else if (e.getSource() == replaceAllBtn) {
			if (jta.isEditable()) {
				replaceAll();
			}
		} else if (e.getSource() == closeBtn) {
			// Closing only hides the dialog, so the singleton keeps its fields and its target for
			// the next Ctrl+F.
			this.setVisible(false);
		}
	}
}
