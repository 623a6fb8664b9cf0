/*
 * Splash window that runs the program's start-up steps in order while a progress bar shows each
 * step's message and count. Creating the single instance does all the work: the constructor shows
 * the window and fills the step list. It then runs every step synchronously on the calling thread,
 * hides itself and starts FadeOutThread to fade the main frame in.
 */
package org.melnelin.bxp.ui.load;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.img.IconLoader;

/**
 * 欢迎窗口 显示加载信息
 * 
 */
public class WelcomeWindow extends JWindow {

    private static final long serialVersionUID = 1L;

	public static WelcomeWindow instance = null;

    public static WelcomeWindow getInstance() {
        if (instance == null) {
            instance = new WelcomeWindow();
        }
        return instance;
    }

    private JProgressBar jpb = new JProgressBar();

    // 欢迎窗口的背景图片
    private ImageIcon bgImg = IconLoader.getImageIcon("lwq.jpg");
    private JLabel topLabel = new JLabel(bgImg);
    private List<LoadEvent> eventList = new ArrayList<LoadEvent>();

    private int allEvents;

    private int currentEvent;

    private WelcomeWindow() {
        this.setSize(400, 300);
        ComponentManager.moveToCenter(this);
        this.setLayout(new BorderLayout());
        this.add(topLabel, BorderLayout.CENTER);
        jpb.setStringPainted(true);
        this.add(jpb, BorderLayout.SOUTH);
        this.setVisible(true);
        addEvents();
        for(LoadEvent e : eventList) {
            handleTask(e);
        }
        setVisible(false);
        new Thread(new FadeOutThread()).start();
    }

    /**
     * 在这里 定义将要加载哪些事件
     */
    public void addEvents() {
        LoadEvent loadZhengYun = LoadCiLinZhengYun.getInstance();
        LoadEvent loadXinYun = LoadZhongHuaXinYun.getInstance();
        LoadEvent loadCiJi = LoadCiJi.getInstance();
        // When configured, the socket step is added first, ahead of the rhyme, word-set and UI
        // steps, so the list holds four or five entries.
        if(ConfigReader.getInstance().isNeedSocketServer()) {
          eventList.add(LoadSocket.getInstance());
        }
        LoadEvent loadUI = LoadUI.getInstance();
        eventList.add(loadZhengYun);
        eventList.add(loadXinYun);
        eventList.add(loadCiJi);
        eventList.add(loadUI);
        allEvents = eventList.size();
        currentEvent = 0;
    }

    /**
     * 处理自定义加载事项
     */
    public void handleTask(LoadEvent evt) {
        // With the socket step, allEvents is 5, so after the third step the bar stands at 3 of 5.
        // The painted string shows the step message instead of a percentage.
        jpb.setMaximum(allEvents);
        // 设置要处理的信息
        jpb.setString(evt.getMessage());
        evt.run();
        currentEvent++;
        jpb.setValue(currentEvent);
    }
}
