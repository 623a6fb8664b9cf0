/*
 * A single context menu shared by every HTextArea and HTextField. A component points the menu at
 * itself with setJtc just before showing it, and each item then acts on that component through
 * JTextComponent's clipboard and selection methods. Items that change the text are skipped when
 * the target is not editable; copy and select-all work on any target.
 */
package org.melnelin.tools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.melnelin.tools.ui.img.IconLoader;

/**
 * 自定义弹出式菜单
 * <p>
 * HPopupMenu.java
 * <p>
 * 
 */

public class HPopupMenu extends JPopupMenu implements ActionListener {
	private static final long serialVersionUID = 1L;
	public static HPopupMenu instance;
	private static final Integer LOCK = 1;

	/**
	 * 单例模式
	 */
	public static HPopupMenu getInstance() {
		// Rechecks inside the lock so that a caller that waited does not build a second menu.
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new HPopupMenu();
				}
			}
		}
		return instance;
	}
	/**
	 * Target of every menu action. It must be set before any item is clicked, and it keeps
	 * pointing at the last component that opened the menu.
	 */
	private JTextComponent jtc;
	private JMenuItem selectAllItem = new JMenuItem("全选", IconLoader
			.getImageIcon("selectAll.png"));
	private JMenuItem copyItem = new JMenuItem("复制", IconLoader
			.getImageIcon("copy.png"));
	private JMenuItem pasteItem = new JMenuItem("粘贴", IconLoader
			.getImageIcon("paste.png"));
	private JMenuItem cutItem = new JMenuItem("剪切", IconLoader
			.getImageIcon("cut.png"));
	private JMenuItem clearItem = new JMenuItem("清空", IconLoader
			.getImageIcon("clear.png"));

	/**
	 * 构造函数
	 */
	private HPopupMenu() {
		copyItem.addActionListener(this);
		pasteItem.addActionListener(this);
		cutItem.addActionListener(this);
		clearItem.addActionListener(this);
		selectAllItem.addActionListener(this);
		add(selectAllItem);
		addSeparator();
		add(copyItem);
		add(pasteItem);
		add(cutItem);
		addSeparator();
		add(clearItem);
	}

	public JTextComponent getJtc() {
		return jtc;
	}

	public void setJtc(JTextComponent jtc) {
		this.jtc = jtc;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cutItem) {
			if (jtc.isEditable()) {
				jtc.cut();
			}
		} else if (e.getSource() == copyItem) {
			jtc.copy();
		} else if (e.getSource() == pasteItem) {
			if (jtc.isEditable()) {
				jtc.paste();
			}
		} else if (e.getSource() == clearItem) {
			if (jtc.isEditable()) {
				jtc.setText("");
			}
		} else if (e.getSource() == selectAllItem) {
			jtc.selectAll();
		}
	}
}
