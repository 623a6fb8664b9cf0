/*
 * A JTextArea that listens to its own mouse and key events. A right-click opens the shared popup
 * menu aimed at this area, and Ctrl+F points the shared find dialog at it and shows the dialog.
 * The other listener methods are empty.
 */
package org.melnelin.tools.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * 自定义文本域
 * <p>
 * HTextArea.java
 * <p>
 * 
 */

public class HTextArea extends JTextArea implements MouseListener,
		KeyListener {
	private static final long serialVersionUID = 1L;

	public HTextArea() {
		init();
	}

	public HTextArea(Document doc) {
		super(doc);
		init();
	}

	public HTextArea(Document doc, String str, int rows, int columns) {
		super(doc, str, rows, columns);
		init();
	}

	public HTextArea(int rows, int columns) {
		super(rows, columns);
		init();
	}

	public HTextArea(String str) {
		super(str);
		init();
	}

	public HTextArea(String str, int rows, int columns) {
		super(str, rows, columns);
		init();
	}

	private void init() {
		addKeyListener(this);
		addMouseListener(this);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			// Takes focus before aiming the shared menu at this area, so the menu's actions then
			// apply to this area.
			this.requestFocus();
			HPopupMenu.getInstance().setJtc(this);
			HPopupMenu.getInstance().show(this, e.getX(), e.getY());
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// 如果当前按下Ctrl+F,打开自定义查找对话框
		if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
			// The target must be set before showing because the dialog is shared: without this it
			// would search the area that last pressed Ctrl+F, or throw if no area had.
			HFindDialog.getInstance().setJta(this);
			HFindDialog.getInstance().setVisible(true);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

}
