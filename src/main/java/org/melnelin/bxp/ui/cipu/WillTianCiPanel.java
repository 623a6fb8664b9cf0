/*
 * Shows the stored ci patterns for a tune name in a two-sided split view. Tune names come from
 * CiPuManager into the upper left list; the user can also type one in the field below it. Choosing
 * or typing a name calls parseCiPai, which fills the lower left list with the type of each pattern
 * that CiPai holds for that name. It falls back to CiPaiNameRedirector when the name is not found.
 * Picking one of those types builds a ShowCiPuPanel on the right. The two selection listeners
 * share the currentCiPai and currentCiPu fields.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPaiNameRedirector;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.cipu.CiPuManager;
import org.melnelin.bxp.cipu.CiPuNotFoundException;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class WillTianCiPanel extends JPanel implements ActionListener, MainPanel{
    private static final long serialVersionUID = 1L;
    public static WillTianCiPanel instance;

    /**
     * Lazily builds the shared panel on the first call and returns that same object afterwards.
     * The constructor is public, so other instances can still be made directly.
     */
    public static WillTianCiPanel getInstance() {
        if (instance == null) {
            instance = new WillTianCiPanel();
        }
        return instance;
    }

    private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    private JPanel choosePanel = new JPanel();
    private JPanel cachePanel;
    private JList ciPuList = new JList();
    private JList ciPaiList = new JList();
    private DefaultListModel ciPuListModel = new DefaultListModel();
    private DefaultListModel ciPaiListModel = new DefaultListModel();
    private JPanel leftTopPanel = new JPanel();
    private JPanel ciPaiPanel = new JPanel();
    private JPanel fieldPanel = new JPanel();
    private JPanel listPanel = new JPanel();
    private JButton showCiPuListButton = new JButton("确定");
    private HTextField ciPaiField = new HTextField();

    /**
     * Set by the two list listeners and by actionPerformed, and read when a pattern is chosen.
     * parseCiPai may replace currentCiPai with a redirected name.
     */
    private String currentCiPai;
    private String currentCiPu;

    /**
     * Create the panel
     */
    public WillTianCiPanel() {
        super();
        // 构建主界面
        setLayout(new BorderLayout());
        add(center, BorderLayout.CENTER);

        // 初始化词牌列表
        List<String> list = CiPuManager.getAllCiPai();
        // Names are inserted at increasing indexes, so the list keeps the order that getAllCiPai
        // returns.
        int numOfCiPai = 0;
        for (String name : list) {
            ciPaiListModel.add(numOfCiPai, name);
            numOfCiPai++;
        }
        ciPaiList.setModel(ciPaiListModel);

        // 给词谱选择列表绑定侦听器
        ciPuList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                currentCiPu = (String) ciPuList.getSelectedValue();
                // Both names must be present; a cleared pattern selection gives a null value here
                // and leaves the right side unchanged. Because parseCiPai may have redirected
                // currentCiPai, the lookup uses the name whose patterns are actually listed.
                if (currentCiPai != null && currentCiPu != null) {
                    CiPu cp = new CiPai(currentCiPai).get(currentCiPu);
                    remove(cachePanel);
                    cachePanel = new ShowCiPuPanel(cp);
                    // The new panel replaces the split pane's right side, and the divider is set
                    // back to the same 180 pixels the constructor uses.
                    center.setRightComponent(cachePanel);
                    center.setDividerLocation(180);

                    validate();
                }
            }
        });
        // 给词牌选择列表绑定侦听器
        ciPaiList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                currentCiPai = (String) ciPaiList.getSelectedValue();
                // Selection can become empty, which yields null; only a real name is copied into
                // the field and parsed.
                if (currentCiPai != null) {
                    ciPaiField.setText(currentCiPai);
                    parseCiPai(currentCiPai);
                }
            }
        });

        // An empty placeholder fills the right side until a pattern is picked.
        cachePanel = new JPanel();
        showCiPuListButton.addActionListener(this);
        ciPaiField.addActionListener(this);

        // 构建预设词牌列表面板
        leftTopPanel.setLayout(new GridLayout(2, 1, 5, 5));
        leftTopPanel.add(new JLabel("也可手工输入词牌："));

        ciPaiPanel.setBorder(new TitledBorder("选择词牌"));
        ciPaiPanel.setLayout(new BorderLayout());
        ciPaiPanel.add(leftTopPanel, BorderLayout.SOUTH);
        ciPaiPanel.add(new JScrollPane(ciPaiList), BorderLayout.CENTER);

        // 构建手工输入面板
        fieldPanel.setLayout(new BorderLayout());
        fieldPanel.add(ciPaiField, BorderLayout.CENTER);
        fieldPanel.add(showCiPuListButton, BorderLayout.EAST);
        leftTopPanel.add(fieldPanel);

        // 构建词谱展示面板
        listPanel.setBorder(new TitledBorder("词谱列表"));
        listPanel.setLayout(new BorderLayout());
        listPanel.add(new JScrollPane(ciPuList), BorderLayout.CENTER);
        choosePanel.setLayout(new BorderLayout());
        choosePanel.add(ciPaiPanel, BorderLayout.CENTER);
        choosePanel.add(listPanel, BorderLayout.SOUTH);

        // 组装主界面
        center.setLeftComponent(choosePanel);
        center.setRightComponent(cachePanel);
        center.setOneTouchExpandable(true);
        center.setDividerLocation(180);
        center.setDividerSize(15);
        center.setResizeWeight(0.0);
    }

    /**
     * 将指定词牌名解释为list类型
     * @param ciPaiName
     */
    public void parseCiPai(String ciPaiName) {
        // These four names are refused before any CiPai is built, using the same message as an
        // unresolved name.
        if (ciPaiName.equals("七绝") || ciPaiName.equals("七律")
                || ciPaiName.equals("五绝") || ciPaiName.equals("五律")) {
            ComponentManager.msgBox("词谱文件未找到！");
            return;
        }
        CiPai ciPai = null;
        int i = 0;
        try {
            ciPai = new CiPai(ciPaiName);
            // The old types are cleared before refilling, so switching tunes never mixes the two
            // lists.
            ciPuListModel.clear();
            for (CiPu ciPu : ciPai.values()) {
                ciPuListModel.add(i, ciPu.getType());
                i++;
            }
            ciPuList.setModel(ciPuListModel);
        } catch (CiPuNotFoundException e) {
            // On a miss the name is swapped for its alias and parsing is retried. It stops with a
            // message once no alias is returned.
            currentCiPai = CiPaiNameRedirector.getSameCiPaiName(currentCiPai);
            if (currentCiPai == null) {
                ComponentManager.msgBox("词谱文件未找到！");
                return;
            }
            parseCiPai(currentCiPai);
        }
    }

    /**
     * 绑定手工输入词牌后回车及点确定按钮的事件
     */
    public void actionPerformed(ActionEvent e) {
        // Pressing Enter in the field and clicking the confirm button both take the typed text and
        // run the same lookup as a list choice.
        if (e.getSource() == ciPaiField || e.getSource() == showCiPuListButton) {
            currentCiPai = ciPaiField.getText();
            parseCiPai(currentCiPai);
        }
    }

    @Override
    public boolean canClose() {
        // The panel never holds unsaved work, so it can always be closed.
        return true;
    }

    @Override
    public String getPanelName() {
        return "选词";
    }
}
