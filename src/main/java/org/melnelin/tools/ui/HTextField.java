/*
 * A JTextField whose right-click opens the shared popup menu aimed at this field. The find
 * dialog's own input fields are built from this class, so they get the menu too. The other mouse
 * callbacks are empty.
 */
package org.melnelin.tools.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * 自定文本框
 * <p>
 * HTextField.java
 * <p>
 * 
 */

public class HTextField extends JTextField implements MouseListener {
	private static final long serialVersionUID = 1L;

	public HTextField() {
		init();
	}

	public HTextField(int length) {
		super(length);
		init();
	}

	public HTextField(Document doc, String text, int col) {
		super(doc, text, col);
		init();
	}

	public HTextField(String str) {
		super(str);
		init();
	}

	public HTextField(String str, int col) {
		super(str, col);
		init();
	}

	private void init() {
		addMouseListener(this);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			// Same order as in the text area: take focus, aim the shared menu at this field, then
			// show it at the click point.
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

}
