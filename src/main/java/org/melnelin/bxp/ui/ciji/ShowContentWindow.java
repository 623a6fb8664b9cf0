/*
 * Read-only window that shows generated collection text followed by a signature line, with copy,
 * post and close actions. showContent replaces the text, appends a line naming the program and the
 * current time from DateManager, and makes the window visible. The copy and send buttons both
 * select all of the text and copy it to the system clipboard. Send then opens a fixed forum page
 * in the browser through DesktopManager, while copy and close hide the window.
 */
package org.melnelin.bxp.ui.ciji;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;

import org.melnelin.bxp.desktop.DesktopManager;
import org.melnelin.tools.date.DateManager;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;

public class ShowContentWindow extends JWindow implements ActionListener {

    /**
     * 该界面用来显示文集内容。
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Shared window created on the first getInstance call; the constructor is public, so other
     * instances can still be built directly.
     */
    public static ShowContentWindow instance;
    public static ShowContentWindow getInstance() {
        if(instance == null) {
            instance = new ShowContentWindow();
        }
        return instance;
    }
    
    private JPanel topPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    public HTextArea jta = new HTextArea();
    
    private JButton closeButton = new JButton("关闭");
    private JButton copyButton = new JButton("复制内容");
    private JButton sendButton = new JButton("发到宋词吧");
    
    public ShowContentWindow() {
        sendButton.addActionListener(this);
        closeButton.addActionListener(this);
        copyButton.addActionListener(this);
        
        // Not editable, but selectAll and copy in the action handler still work on it.
        jta.setEditable(false);
        topPanel.setLayout(new BorderLayout());
        topPanel.add(new JScrollPane(jta));
        
        buttonPanel.add(copyButton);
        buttonPanel.add(sendButton);
        buttonPanel.add(closeButton);
        
        
        this.setLayout(new BorderLayout());
        this.add(topPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
        this.setSize(500, 400);
        // Runs after setSize so centering uses the 500 by 400 size.
        ComponentManager.moveToCenter(this);
    }
    public void showContent(String content) {
        jta.setText(content);
        // Appended after setText replaces the content, so each call ends with exactly one
        // signature line.
        jta.append("\n以上为《白香谱2010》为您生成" + "\n" + 
                "            --" + DateManager.getCurrentTime());
        setVisible(true);
    }
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == copyButton) {
            jta.selectAll();
            jta.copy();
            this.setVisible(false);
            ComponentManager.msgBox("内容已复制到剪贴板，您可以随意粘贴您的词了。");
        } else if(e.getSource() == closeButton) {
            this.setVisible(false);
        } else if(e.getSource() == sendButton) {
            jta.selectAll();
            jta.copy();
            DesktopManager.browse("http://tieba.baidu.com/f?ct=&tn=&rn=&pn=&lm=&cm=0&kw=%CB%CE%B4%CA&rs2=0&sc=&un=&rs1=&rs5=&sn=&rs6=&myselectvalue=0&word=%CB%CE%B4%CA&tb=on");
        }
    }
}
