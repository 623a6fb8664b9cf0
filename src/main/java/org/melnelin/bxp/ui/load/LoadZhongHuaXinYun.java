/*
 * Load step that builds the ZhongHuaXinYun singleton by requesting its instance; getInstance
 * lazily creates one shared step object.
 */
package org.melnelin.bxp.ui.load;

import javax.swing.JOptionPane;

import org.melnelin.bxp.yun.ZhongHuaXinYun;

public class LoadZhongHuaXinYun implements LoadEvent{

    public static LoadZhongHuaXinYun instance = null;

    @Override
    public String getMessage() {
        return "加载中华新韵...";
    }

    @Override
    public void run() {
        try {
            // Only the construction side effect matters here. Any exception shows an error dialog
            // and ends the process with status -1, so later load steps never run.
            ZhongHuaXinYun.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
              "加载中华新年韵失败，程序退出");
            System.exit(-1);
        }
    }

    public static LoadEvent getInstance() {
        if (instance == null) {
            instance = new LoadZhongHuaXinYun();
        }
        return instance;
    }

}
