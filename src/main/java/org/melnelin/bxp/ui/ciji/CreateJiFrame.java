/*
 * Modal dialog that collects a name and an author for a new poem or ci collection and creates it
 * through the manager that matches a preset type. A caller sets the type with setCreateType before
 * showing the shared instance. The OK button validates both fields, creates the collection,
 * appends its name to the matching list panel, hides the dialog and reports success. Clear empties
 * the name and refills the author with the configured user name, and cancel does the same before
 * hiding.
 */
package org.melnelin.bxp.ui.ciji;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.io.poem.ShiJiManager;
import org.melnelin.bxp.ui.poem.ShiJiPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;
import org.melnelin.tools.ui.img.ImageLoader;

public class CreateJiFrame extends JDialog implements ActionListener {

    /**
     * 创建诗集、词集界面。
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Values that setCreateType is meant to receive; create compares createType against them with
     * equals.
     */
    public static String SJ = "诗集";
    public static String CJ = "词集";
    
    /**
     * Shared dialog, built on the first getInstance call.
     */
    public static CreateJiFrame instance;
    private static Integer lock = 1;
    
    /**
     * Stays null until setCreateType is called, and create refuses to run while it is null.
     */
    private String createType;
    
    /**
     * Constructs the dialog under the lock only when instance is still null after a second check
     * inside the lock.
     */
    public static CreateJiFrame getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new CreateJiFrame();
                }
            }
        }
        return instance;
    }
    
 
    private JButton okButton = new JButton("确认");
    private JButton clearButton = new JButton("清空");
    private JButton cancelButton = new JButton("取消");
    
    private JPanel namePanel = new JPanel();
    private JPanel authorPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    
    private HTextField nameField = new HTextField(8);
    private HTextField authorField = new HTextField(8);
    
    private CreateJiFrame() {
        namePanel.add(new JLabel("文集名字："));
        namePanel.add(nameField);
        authorPanel.add(new JLabel("文集作者："));
        authorPanel.add(authorField);
        
        okButton.addActionListener(this);
        clearButton.addActionListener(this);
        cancelButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(clearButton);
        buttonPanel.add(cancelButton);
        
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden again.
        this.setModal(true);
        this.setTitle("创建文集");
        this.setIconImage(ImageLoader.getImage("logo.png"));
        this.setSize(200, 150);
        this.setLayout(new GridLayout(3, 1, 0, 0));
        this.setResizable(false);
        this.add(namePanel);
        this.add(authorPanel);
        this.add(buttonPanel);
        // Runs after setSize so that centering uses the final 200 by 150 size.
        ComponentManager.moveToCenter(this);
    }
    public void clear() {
        nameField.setText("");
        // The author is refilled with the configured user name rather than left empty.
        authorField.setText(ConfigReader.getInstance().getUserName());
    }
    private void create () {
        if(createType == null) {
            ComponentManager.msgBox("请设置需要创建的文集类型");
            return;
        }
        String name = nameField.getText();
        String author = authorField.getText();
        
        if(name.equals("") || name == null || author.equals("") || author == null) {
            ComponentManager.msgBox("文集名和作者不能为空");
            return;
        } else if (createType.equals(CJ)) {
            CiJiManager.createNewCiJi(name, author);
            CiJiPanel.getInstance().addCiJiNameIntoList(name);
        } else if(createType.equals(SJ)) {
            ShiJiManager.createShiJi(name, author);
            ShiJiPanel.getInstance().addShiJiNameIntoList(name);
        }
        
        // On success the fields keep their text, so the next showing displays the previous values
        // unless clear or cancel runs first.
        this.setVisible(false);
        ComponentManager.msgBox("创建成功！");
    }
    public void cancel () {
        clear();
        this.setVisible(false);
    }
    public String getCreateType() {
        return createType;
    }
    public void setCreateType(String createType) {
        this.createType = createType;
    }
    /**
     * Dispatches on the button that fired the event.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == okButton) {
            create();
        } else if(e.getSource() == clearButton) {
            clear();
        } else if(e.getSource() == cancelButton) {
            cancel();
        }
    }
}
