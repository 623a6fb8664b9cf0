package org.melnelin.tools.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 自定义按钮类
 * 
 */

public class HButton extends JButton {

	private static final long serialVersionUID = 1L;
	private String message;

	public HButton() {
		init();
	}

	public HButton(Icon ico) {
		super(ico);
		init();
	}

	public HButton(String str) {
		super(str);
		init();
	}

	public HButton(Action action) {
		super(action);
		init();
	}

	public HButton(String txt, Icon icon) {
		super(txt, icon);
		init();
	}

	public HButton(Icon icon, String msg) {
		super(icon);
		this.message = msg;
		init();
	}

	private void init() {
		// Only the icon-and-message constructor sets message before this runs; the others keep
		// the tooltip they have, such as an Action's short description.
		if (message != null) {
			setToolTipText(message);
		}
	}
}
