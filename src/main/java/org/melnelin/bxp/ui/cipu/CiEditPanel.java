/*
 * Editing panel where the user fills in a ci against a pattern and saves it into a chosen
 * collection. It has two modes: built from a CiPu with a chosen rhyme type, or from an existing Ci
 * whose rhymes are followed, in which case cp stays null and the pattern name and type come from
 * the original. Both constructors set up cpp and then call init to lay out the save fields, the
 * pattern panel, the available-words area and the buttons. Saving runs cpp's checks, asks for
 * confirmation when cpp.canSave is false, then builds a Ci from the fields and adds it to the
 * selected collection.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJi;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.ciji.CiJiPanel;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

/**
 * 该类是用户编辑填词用的面板。
 * 包含一个CiPuPanel子面板，用来向用户展示词谱及允许编辑填词内容。
 * 界面中的cpp用来实现词谱面板，本面板的jta显示可用韵字。
 */
public class CiEditPanel extends JPanel
        implements ActionListener, MainPanel {

    /**
     * 填词面板。
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Blocks a repeat save; it is reset only when the user confirms in addCiIntoCiJi that they
     * want to store the ci again.
     */
    private boolean isSaved = false;
    
    private String componentName;
    private String yunType;
    private JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private JSplitPane topCenter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private JPanel topPanel = new JPanel();
    private JPanel leftPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    private JButton clearButton = new JButton("我想重填");
    private JButton saveButton = new JButton("保存到词集");
    private JButton checkButton = new JButton("格律分析");
    private HTextField ciPaiField = new HTextField();
    private HTextField titleField = new HTextField();
    private HTextField authorField = new HTextField();
    private JComboBox ciJiList;
    private JPanel buttonPanel = new JPanel();

    public HTextArea jta = new HTextArea();
    private CiPuPanel cpp;
    // 谱面板，通过它获取谱的各种信息及填写的内容

    private CiPu cp; // 所使用的cp的引用，保存时用,编辑时只需要用cpp中的cp就可以了
    private Ci c; // 次韵时所依据的原词，保存时取其词牌名和类型

    /**
     * Starts false and turns true only after a save, and canClose reports it to the main frame.
     */
    private boolean canClose = false;

    /**
     * Leaves cpp, cp and c null and skips init, so nothing is laid out.
     */
    protected CiEditPanel() {
    }

    public CiEditPanel(CiPu cp, String yunType) {
        this.setComponentName("填词");

        this.cp = cp;
        this.yunType = yunType;

        // Must be built before init, which places cpp.jsp in the split pane.
        cpp = new CiPuPanel(this, cp, this.getYunType());

        ciPaiField.setText(cp.getCiPaiName());

        init();
    }

    /**
     * Rhyme-following mode from an existing ci. cp stays null and the rhyme type is the original
     * ci's.
     */
    public CiEditPanel(Ci c) {
        this.c = c;
        this.yunType = c.getYunType();
        this.setComponentName("次韵");
        ciPaiField.setText(c.getCiPaiName());
        cpp = new CiPuPanel(this, c);
        cpp.changeToCiYunPanel();

        init();
    }

    public void init() { // 初始化界面。
        this.setLayout(new BorderLayout());
        jta.setEditable(false);
        jta.setLineWrap(true);
        jta.setBorder(new TitledBorder("可用字"));
        leftPanel.setLayout(new GridLayout(8, 1, 5, 5));

        ciPaiField.setEditable(false);
        // The author is prefilled only when a user name is configured.
        if (ConfigReader.getInstance().getUserName() != null) {
            authorField.setText(ConfigReader.getInstance().getUserName());
        }
        // The combo box gets a copy of the configured ci collection set as it is now. Collections
        // created later do not appear until the panel is rebuilt, unless it had none (see save).
        Vector v = new Vector(ConfigReader.getInstance().getCiJiSet());
        this.ciJiList = new JComboBox(v);
        // The default collection is selected only if it is present in the current set; otherwise
        // the combo box keeps its first item selected.
        if (ConfigReader.getInstance().getDefaultCiJiName() != null && v.contains(ConfigReader.getInstance().getDefaultCiJiName() ) ) {
            ciJiList.setSelectedItem(ConfigReader.getInstance()
                    .getDefaultCiJiName());
        }
        leftPanel.setBorder(new TitledBorder("保存信息"));
        leftPanel.add(new JLabel("词牌名:"));
        leftPanel.add(ciPaiField);
        leftPanel.add(new JLabel("标题："));
        leftPanel.add(titleField);
        leftPanel.add(new JLabel("作者"));
        leftPanel.add(authorField);
        leftPanel.add(new JLabel("保存到词集："));
        leftPanel.add(ciJiList);

        topPanel.setLayout(new BorderLayout());
        topCenter.setLeftComponent(new JScrollPane(leftPanel));
        topCenter.setRightComponent(cpp.jsp);
        topPanel.add(topCenter, BorderLayout.CENTER);
        // Weight 0 gives extra width to the pattern panel on the right, and the save fields start
        // 150 pixels wide.
        topCenter.setResizeWeight(0.00);
        topCenter.setDividerLocation(150);

        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(new JScrollPane(jta), BorderLayout.CENTER);

        saveButton.addActionListener(this);
        checkButton.addActionListener(this);
        clearButton.addActionListener(this);
        buttonPanel.add(clearButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(checkButton);

        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);

        center.setDividerSize(15);
        // Weight 1 gives extra height to the top half, which starts 320 pixels tall; on a vertical
        // split the left component is the top one.
        center.setResizeWeight(1);
        center.setOneTouchExpandable(true);
        center.setLeftComponent(topPanel);
        center.setBottomComponent(bottomPanel);
        center.setDividerLocation(320);
        this.add(center, BorderLayout.CENTER);
    }

    public void destroy() {
        try {
            this.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern name and type come from cp in pattern mode and from the original c in rhyme mode;
     * the rhyme type is this panel's yunType and the text comes from cpp.
     */
    public Ci getCiFromUIComponent() {
        String ciPaiName = "";
        String type = "";
        if (cp != null) {
            ciPaiName = cp.getCiPaiName();
            type = cp.getType();
        } else {
            ciPaiName = c.getCiPaiName();
            type = c.getType();
        }

        // This local shadows the field c, which was already read above.
        Ci c = new Ci();
        c.setAuthor(authorField.getText());
        c.setCiPaiName(ciPaiName);
        c.setTitle(titleField.getText());
        c.setType(type);
        c.setYunType(yunType);
        c.setContent(cpp.getCiContent());
        return c;
    }

    public void clear() {
        // The first choice, Yes, returns 0, the same value as OK_OPTION, so only Yes clears the
        // pattern panel.
        int i = JOptionPane.showConfirmDialog(null, "你确定要清空吗?");
        if (i == JOptionPane.OK_OPTION) {
            cpp.clear();
        }
    }

    public void addCiIntoCiJi() {
        if (!isSaved) {
            // With no collections at all, the user is sent to the collection panel and nothing is
            // saved, so isSaved stays false.
            if (ConfigReader.getInstance().getCiJiSet().size() == 0) {

                ComponentManager.msgBox("你还没有词集，请新建一个词集");
                CiJiPanel cjp = CiJiPanel.getInstance();
                MainMenuBar.getInstance().handlePanel(cjp);
                return;
            } else {
                // The panel was made before any collection existed: it takes those made since.
                if (ciJiList.getItemCount() == 0) {
                    ciJiList.setModel(new DefaultComboBoxModel(new Vector(ConfigReader.getInstance().getCiJiSet())));
                }
                // The selected name is resolved to a CiJi by name before the new Ci is added to
                // it.
                String ciJiName = (String) ciJiList.getSelectedItem();
                CiJi cj = CiJiManager.getCiJiFromName(ciJiName);
                CiJiManager.addNewCi(cj, getCiFromUIComponent());
            }
            ComponentManager.msgBox("保存成功！");
            this.setCanClose(true);
            isSaved = true;
        } else { // 说明已经保存过了。
            // Confirming only clears isSaved; the user must press save again, with any collection
            // selected, to store another copy.
            int i = JOptionPane
                    .showConfirmDialog(null, "此词你已经存过了，如果你还想存入其他词集，\n点击确定后再进行下一步操作。。");
            if (i == JOptionPane.OK_OPTION) {
                isSaved = false;
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == saveButton) {
            // Both checks run first so that cpp.canSave reflects the current content when it is
            // read.
            cpp.checkContent();
            cpp.checkChuLvWords(); // 这两个方法用于判断内容是否正确。
            if (cpp.canSave) {
                addCiIntoCiJi();
            } else {
                int i = JOptionPane.showConfirmDialog(null, "词不完整或有出韵，不建议保存，执意要保存吗?");
                if (i == JOptionPane.OK_OPTION) {
                    addCiIntoCiJi();
                }
            }
        } else if (e.getSource() == checkButton) {
            // Runs the same checks as saving, but stores nothing.
            cpp.checkContent();
            cpp.checkChuLvWords();
        } else if (e.getSource() == clearButton) {
            clear();
        }
    }

    /**
     * 实现MainPanel的方法，判断能否关闭该面板。
     */
    public boolean canClose() {
        // A panel that has never been saved reports false.
        return this.isCanClose();
    }

    public String getPanelName() {
        return getComponentName();
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public String getYunType() {
        return yunType;
    }

    public void setYunType(String yunType) {
        this.yunType = yunType;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
}
