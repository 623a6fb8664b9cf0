/*
 * A single rhyme-change section inside a pattern being written. The user enters how many rhymes it
 * has; confirming once creates that many WriteYunPanel rows on its right side.
 * getElementByHuanYunPanel and toString then walk those rows in order. They build this change's
 * huanyun element for the parent panel's save, or its text for the preview.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class WriteHuanYunPanel extends JPanel implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * True once the rhyme rows are built; it blocks any second confirmation.
     */
    private boolean isWorked = false;
    private ArrayList<WriteYunPanel> writeYunPanelList
        = new ArrayList<WriteYunPanel>();
    private HTextField numOfYunField = new HTextField(2);
    private JPanel leftPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    private JButton confirmButton = new JButton("确定");
    private JPanel buttonPanel = new JPanel();

    public WriteHuanYunPanel() {
        super();

        this.confirmButton.addActionListener(this);
        this.numOfYunField.addActionListener(this);

        this.setBorder(new TitledBorder("一次换韵"));
        // The left column holds the prompt label above the count field and its confirm button.
        this.leftPanel.setLayout(new GridLayout(2, 1, 5, 5));
        this.setLayout(new BorderLayout());
        this.leftPanel.add(new JLabel("本次换韵中有几韵"));
        this.buttonPanel.add(this.numOfYunField);
        this.buttonPanel.add(this.confirmButton);
        this.leftPanel.add(this.buttonPanel);
        this.add(this.leftPanel,BorderLayout.WEST);
        this.add(new JScrollPane(this.rightPanel),BorderLayout.CENTER);
    }

    public void confirmAddYunPanel() {

        if (!isWorked) {
            try {
                int i = Integer.parseInt(this.numOfYunField.getText());
                if (i > 20) {
                    if (JOptionPane.showConfirmDialog(null,"不正常的韵次数，次数过大可能\n"
                            + "造成堆溢出你确定吗？") != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                // One grid row per rhyme; a count of 4 gives four WriteYunPanel rows in their own
                // scroll panes. The rows stay in the list order that the element and text builders
                // use.
                this.rightPanel.setLayout(new GridLayout(i,1,0,0));
                for (int j = 0; j < i; j++) {
                    this.writeYunPanelList.add(new WriteYunPanel());
                }
                for (WriteYunPanel wyp : this.writeYunPanelList) {
                    this.rightPanel.add(new JScrollPane(wyp));
                }
                this.validate();
                // It is set only after the rows are added. A non-numeric entry or a refused
                // warning leaves it false, so the user can try again.
                this.isWorked = true;
            } catch (NumberFormatException e) {
                ComponentManager.msgBox("请输入合法的数字");
                return;
            }
        } else {
            // The count is fixed after the first confirmation; the message points the user to a
            // fresh panel.
            ComponentManager.msgBox("你只有一次机会确认此次换韵中有几韵，\n"
                    + "如果你手误，\n"
                    + "请关闭此面板并重新创建一个词谱写出面板。");
        }
    }

    public Element getElementByHuanYunPanel() {
        // A huanyun element with one child per rhyme row. If the count was never confirmed the
        // list is empty and the element has no children.
        Element e = DocumentHelper.createElement("huanyun");

        for (WriteYunPanel wyp : this.writeYunPanelList) {
            e.add(wyp.getElementByYunPanel());
        }

        return e;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Enter in the count field and the confirm button do the same thing.
        if (e.getSource() == this.numOfYunField) {
            this.confirmAddYunPanel();
        } else if (e.getSource() == this.confirmButton) {
            this.confirmAddYunPanel();
        }
    }
    /**
     * 将本次换韵中各韵的内容拼接返回，用来显示
     */
    @Override
    public String toString() {
        // The rows' texts are joined with no separator; the parent panel adds a newline after each
        // change.
        StringBuilder sb = new StringBuilder();

        for (WriteYunPanel wyp : this.writeYunPanelList) {
            sb.append(wyp);
        }

        return sb.toString();
    }
}
