/*
 * Load step that builds the CiLinZhengYun singleton by requesting its instance; getInstance lazily
 * creates one shared step object.
 */
package org.melnelin.bxp.ui.load;

import javax.swing.JOptionPane;

import org.melnelin.bxp.yun.CiLinZhengYun;

public class LoadCiLinZhengYun implements LoadEvent{

    public static LoadCiLinZhengYun instance = null;

    @Override
    public String getMessage() {
        return "加载词林正韵...";
    }

    @Override
    public void run() {
        try {
            // Only the construction side effect matters here. Any exception shows an error dialog
            // and ends the process with status -1, so later load steps never run.
            CiLinZhengYun.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
              "加载词林正韵失败，程序退出");
            System.exit(-1);
        }
    }

    public static LoadEvent getInstance() {
        if (instance == null) {
            instance = new LoadCiLinZhengYun();
        }
        return instance;
    }

}
