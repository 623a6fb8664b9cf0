/*
 * Provides a lazily created single panel for the main frame whose close check reports a saved
 * flag; the save button's action, through createHTMLFile, only marks it saved.
 */
package org.melnelin.bxp.ui.chm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.melnelin.bxp.ui.main.MainPanel;

public class HTMLCreaterPanel extends JPanel implements MainPanel, ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	public static HTMLCreaterPanel instance;
	
	public static HTMLCreaterPanel getInstance(){
		if(instance == null){
			instance = new HTMLCreaterPanel();
		}
		return instance;
	}
	
	private boolean isSaved = true;
	
	
	private JButton saveButton = new JButton("保存");
	
	public void createHTMLFile(){
		isSaved = true;
	}

	@Override
	public boolean canClose() {
		return isSaved;
	}

	@Override
	public String getPanelName() {
		return "HTML制成";
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Matches by identity, so only this exact button instance triggers the save.
		if(e.getSource() == saveButton){
			createHTMLFile();
		}
	}

}
