/*
 * Edits one line of a ci pattern through a pattern field and an info field. When the pattern field
 * loses focus, checkContent translates the text with CiPuTranslater and caches the result.
 * getElementByJuPanel then builds a ju element from that cached translation, not from the raw
 * field text.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.melnelin.bxp.cipu.CiPuTranslater;
import org.melnelin.bxp.cipu.PingZeCanNotParseException;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class WriteJuPanel extends JPanel{
	private static final long serialVersionUID = 1L;

	private HTextField contentField = new HTextField(10);
	
	/** 在转译出此句音的平仄后存到content字段备用 */
	private String content;
	
	private HTextField infoField = new HTextField(10);
	
	public WriteJuPanel() {
		add(new JLabel("词谱内容："));
		add(contentField);
		add(new JLabel("额外信息"));
		add(infoField);
		
		contentField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Validation runs each time focus leaves the pattern field; focusGained does
				// nothing.
				checkContent();
			}
			
		});
	}
	
	public void checkContent() {
		String textFromField = contentField.getText();
		try {
			// 转译出来
			content = CiPuTranslater.translate(textFromField);
			contentField.setBackground(Color.WHITE);
		} catch (PingZeCanNotParseException e) {
			contentField.setBackground(Color.RED);
			ComponentManager.msgBox("："
					+ "不合法的词谱内容。" + "\n"
					+ "必须是“中”、“平“、“仄”、“▲”、“●”、“⊙”、“○”、“△”、“◎”中的一种。" + "\n"
					+ "程序不建议你保存不合法的词谱。");
		}
	}
	
	public Element getElementByJuPanel() {
		Element e = DocumentHelper.createElement("ju");
		// The info attribute is written only for non-empty text, so a blank info field leaves the
		// attribute out entirely.
		if(infoField.getText() != null && !infoField.getText().equals("")) {
			e.setAttributeValue("info", infoField.getText());
		}
		e.setText(content);
		return e;
	}
	
	public String toString() {
		return content;
	}
}
