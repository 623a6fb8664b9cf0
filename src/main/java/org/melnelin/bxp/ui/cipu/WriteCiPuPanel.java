/*
 * Builds a new ci pattern through three nested levels of panels and saves it as an XML element.
 * The user first confirms a tune name. If CiPuManager already has it, the user chooses between
 * adding a pattern under a type name or covering the existing one. Next the user enters how many
 * rhyme changes the pattern has. That creates one WriteHuanYunPanel per change, and each of those
 * asks for its own rhyme count and creates WriteYunPanel rows. Saving walks the same tree to build
 * a cipu element with one huanyun child per change, and hands it to CiPuWriter along with the add
 * or cover choice. Each count can be confirmed only once. Saving needs a confirmed count and
 * happens at most once, and canClose follows the saved flag.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.melnelin.bxp.cipu.CiPuManager;
import org.melnelin.bxp.io.cipu.CiPuWriter;
import org.melnelin.bxp.ui.ciji.ShowContentWindow;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class WriteCiPuPanel extends JPanel implements MainPanel,ActionListener{
    private static final long serialVersionUID = 1L;

    // 成员变量
    private ArrayList<WriteHuanYunPanel> writeHuanYunPanelList
        = new ArrayList<WriteHuanYunPanel>();
    /**
     * Becomes true once the rhyme-change rows are built. It blocks a second confirmation and gates
     * saving.
     */
    private boolean isWorked = false;
    /**
     * Set after a successful write; it blocks repeat saves and allows the panel to close.
     */
    private boolean isSave = false;
    /**
     * Either "add" or "cover", matching the selected radio button, and passed unchanged to
     * CiPuWriter.
     */
    private String addType;

    private HTextField ciPaiNameField = new HTextField(6);
    private HTextField ciPuTypeField = new HTextField(6);
    private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private JPanel leftPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    private JPanel leftTopPanel = new JPanel();
    private JButton confirmCiPaiNameButton = new JButton("确定");
    private JPanel ciPaiNamePanel = new JPanel();
    private JPanel addOrCoverCiPuPanel = new JPanel();
    private ButtonGroup bg = new ButtonGroup();
    private JRadioButton addCiPuButton = new JRadioButton("追加一格",true);
    private JRadioButton coverCiPuButton = new JRadioButton("覆盖原词谱");
    private JPanel leftBottomPanel = new JPanel();
    private HTextField numOfHuanYunField = new HTextField(6);
    private JButton confirmHuanYunButton = new JButton("确定");
    private JPanel numOfHuanYunPanel = new JPanel();
    private JButton saveCiPuButton = new JButton("保存词谱");
    private JButton viewCiPuButton = new JButton("预览");
    private JPanel savePanel = new JPanel();
    private JPanel infoPanel = new JPanel();
    private JLabel ciPaiLabel = new JLabel(" ");
    private JLabel typeLabel = new JLabel(" ");

    public WriteCiPuPanel() {
        super();

        // 绑定事件侦听器
        this.confirmCiPaiNameButton.addActionListener(this);
        this.ciPaiNameField.addActionListener(this);
        this.addCiPuButton.addActionListener(this);
        this.coverCiPuButton.addActionListener(this);
        this.confirmHuanYunButton.addActionListener(this);
        this.numOfHuanYunField.addActionListener(this);
        this.ciPuTypeField.addActionListener(this);
        this.viewCiPuButton.addActionListener(this);
        this.saveCiPuButton.addActionListener(this);

        // 面板初始化
        this.setAddType("add");
        this.ciPaiNameField.setText("输入词牌");
        this.ciPuTypeField.setText("第一格");
        this.numOfHuanYunField.setText("1");
        this.bg.add(this.addCiPuButton);
        this.bg.add(this.coverCiPuButton);
        // Four rows: the prompt, both radio buttons, and the type field. The field is taken out
        // while cover is chosen.
        this.addOrCoverCiPuPanel.setLayout(new GridLayout(4, 1, 0, 0));
        this.addOrCoverCiPuPanel.add(new JLabel("  已存在此谱，您想："));
        this.addOrCoverCiPuPanel.add(this.addCiPuButton);
        this.addOrCoverCiPuPanel.add(this.coverCiPuButton);
        this.addOrCoverCiPuPanel.add(this.ciPuTypeField);

        // 构建词牌编辑界面
        this.ciPaiNamePanel.add(this.ciPaiNameField);
        this.ciPaiNamePanel.add(this.confirmCiPaiNameButton);
        this.leftTopPanel.setBorder(new TitledBorder("词牌信息"));
        this.leftTopPanel.setLayout(new BorderLayout());
        this.leftTopPanel.add(this.ciPaiNamePanel,BorderLayout.NORTH);

        // 构建词谱操作界面
        this.numOfHuanYunPanel.add(this.numOfHuanYunField);
        this.numOfHuanYunPanel.add(this.confirmHuanYunButton);
        this.leftBottomPanel.setBorder(new TitledBorder("词谱操作"));
        this.leftBottomPanel.setLayout(new BorderLayout());
        this.leftBottomPanel.add(new JLabel("    请输入该谱的换韵次数："),BorderLayout.NORTH);
        this.leftBottomPanel.add(this.numOfHuanYunPanel,BorderLayout.CENTER);

        // 构建词谱保存界面
        this.infoPanel.setLayout(new GridLayout(3, 1, 5, 5));
        this.savePanel.add(this.viewCiPuButton);
        this.savePanel.add(this.saveCiPuButton);
        this.infoPanel.add(this.ciPaiLabel);
        this.infoPanel.add(this.typeLabel);
        this.infoPanel.add(this.savePanel);

        this.leftBottomPanel.add(this.infoPanel,BorderLayout.SOUTH);

        // 组装左侧面板
        this.leftPanel.setLayout(new BorderLayout());
        this.leftPanel.add(this.leftTopPanel,BorderLayout.NORTH);

        // 组装写谱主面板
        this.setLayout(new BorderLayout());
        this.add(this.center, BorderLayout.CENTER);
        // The left side starts with only the name section; the operations section appears after
        // the first name check.
        this.center.setDividerLocation(180);
        this.center.setDividerSize(15);
        this.center.setOneTouchExpandable(true);
        this.center.setResizeWeight(0.0);
        this.center.setRightComponent(new JScrollPane(this.rightPanel));
        this.center.setLeftComponent(this.leftPanel);
    }

    /**
     * 校验词牌名是否合法
     */
    public void checkCiPaiName() {
        String ciPaiName = this.ciPaiNameField.getText();
        // 如果词牌名为空提示输入错误
        if ("".equals(ciPaiName) || ciPaiName == null) {
            ComponentManager.msgBox("词牌名不可为空！");
            return;
        } else {
            this.ciPaiLabel.setText("    词牌名："+ciPaiName);
        }
        // 如果词牌名已存在，则提示换格或覆盖不存在则提示增加词谱
        boolean exists = CiPuManager.hasCiPu(ciPaiName);

        // The add or cover choice is shown only for names that already have patterns, and is
        // removed again if a later check finds none.
        if (exists) {
            this.leftTopPanel.add(this.addOrCoverCiPuPanel,BorderLayout.CENTER);
            this.validate();
        } else {
            this.leftTopPanel.remove(this.addOrCoverCiPuPanel);
            this.validate();
        }

        // The count and save section is shown after any non-empty name, whether or not it exists
        // yet.
        this.leftPanel.add(this.leftBottomPanel,BorderLayout.CENTER);
        this.validate();
    }

    /**
     * 确认换韵的次数，并按次数填充主面板
     */
    public void confirmHuanYun() {

        if (!isWorked) {
            try {
                // Non-numeric input goes to the catch below and leaves isWorked false, so the user
                // can try again. Zero or a negative count is refused the same way.
                int i = Integer.parseInt(this.numOfHuanYunField.getText());
                if (i < 1) {
                    ComponentManager.msgBox("请输入合法的数字");
                    return;
                }
                // Counts above 20 need confirmation; any answer other than yes returns with
                // isWorked still false, so the user can enter a new count.
                if (i > 20) {
                    if (JOptionPane.showConfirmDialog(null,"换韵次数过大可能造成堆溢出，\n"
                            + "你确定吗？") != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                // One grid row per rhyme change. For example, a count of 3 gives three stacked
                // WriteHuanYunPanel rows, each in its own scroll pane.
                this.rightPanel.setLayout(new GridLayout(i,1,0,0));
                for (int j = 0; j < i; j++) {
                    this.writeHuanYunPanelList.add(new WriteHuanYunPanel());
                }
                for (WriteHuanYunPanel why : this.writeHuanYunPanelList) {
                    this.rightPanel.add(new JScrollPane(why));
                }
                this.validate();
                this.isWorked = true;
            } catch (NumberFormatException e) {
                ComponentManager.msgBox("请输入合法的数字");
                return;
            }
        } else {
            // Once the rows exist they can't be rebuilt; the message tells the user to open a new
            // panel instead.
            ComponentManager.msgBox("你只有一次机会确认此谱中有几次换韵，\n"
                    + "如果你手误，\n"
                    + "请关闭此面板并重新创建一个词谱写出面板。");
        }
    }

    /**
     * 读取本次写谱，并生成为Element元素
     *
     * @return Element元素
     */
    public Element getElementByCiPuPanel() {
        // Gives a cipu element whose type attribute comes from the type field, with one huanyun
        // child per rhyme-change panel in display order.
        Element e = DocumentHelper.createElement("cipu");

        // The type is read even when cover is chosen and the field is hidden, so it then holds
        // whatever text the field last had.
        e.setAttributeValue("type", this.ciPuTypeField.getText());

        for (WriteHuanYunPanel why : this.writeHuanYunPanelList) {
            e.add(why.getElementByHuanYunPanel());
        }

        return e;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        try {
            this.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览词谱
     */
    public void viewCiPu() {
        ShowContentWindow.getInstance().showContent(this.toString());
        ShowContentWindow.getInstance().setVisible(true);
    }

    /**
     * 写出词谱
     */
    public void writeCiPu() {
        // The saved check comes first, so after a save only the repeat message is shown; before
        // rows exist the count message is shown instead.
        if (isSave()) {
            ComponentManager.msgBox("词谱已经保存了，请不要重复保存！");
        } else if (!isWorked) {
            ComponentManager.msgBox("请先确认此谱中有几次换韵！");
        } else {
            // The tune name is read from the field as it is at save time, which may differ from
            // the name last checked.
            CiPuWriter.writeCiPu(this.ciPaiNameField.getText(),
                    getElementByCiPuPanel(),
                    getAddType());
            setSave(true);
            ComponentManager.msgBox("保存成功！");
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.confirmCiPaiNameButton) {
            this.checkCiPaiName();
        } else if (e.getSource() == this.ciPaiNameField) {
            this.checkCiPaiName();
        } else if (e.getSource() == this.addCiPuButton) {
            // Going back to add puts the type field back as the last grid row.
            this.addOrCoverCiPuPanel.add(this.ciPuTypeField);
            this.setAddType("add");
            this.validate();
        } else if (e.getSource() == this.coverCiPuButton) {
            this.addOrCoverCiPuPanel.remove(this.ciPuTypeField);
            this.setAddType("cover");
            this.validate();
        } else if (e.getSource() == this.confirmHuanYunButton) {
            this.confirmHuanYun();
        } else if (e.getSource() == this.numOfHuanYunField) {
            this.confirmHuanYun();
        } else if (e.getSource() == ciPuTypeField) {
            // Only Enter in the type field updates this label; the saved element reads the field
            // itself.
            this.typeLabel.setText("    词格："+ciPuTypeField.getText());
        } else if (e.getSource() == saveCiPuButton) {
            writeCiPu();
        } else if (e.getSource() == this.viewCiPuButton) {
            viewCiPu();
        }
    }

    @Override
    public boolean canClose() {
        // Closing is allowed only after the pattern has been saved.
        return this.isSave();
    }

    @Override
    public String getPanelName() {
        return "新谱";
    }

    public boolean isSave() {
        return this.isSave;
    }

    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    public String getAddType() {
        return this.addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }
    /**
     * 将写出的词谱转换为文本返回，用来显示
     */
    public String toString() {
        // The preview text is the tune name, a blank line, and then each rhyme change's text on
        // its own line.
        StringBuilder sb = new StringBuilder();

        sb.append(this.ciPaiNameField.getText() + "\n\n");

        for (WriteHuanYunPanel why : this.writeHuanYunPanelList) {
            sb.append(why + "\n");
        }

        return sb.toString();
    }

}
