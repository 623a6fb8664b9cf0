/*
 * Load step that creates the tray and main frame singletons, starts FlashTray on its own thread,
 * and queues a welcome tray entry showing about.png.
 */
package org.melnelin.bxp.ui.load;

import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.tray.FlashTray;
import org.melnelin.bxp.ui.tray.MainTray;
import org.melnelin.bxp.ui.tray.TrayStock;
import org.melnelin.bxp.ui.tray.WelcomeTray;

public class LoadUI implements LoadEvent{

  public static LoadUI instance = null;

  @Override
  public String getMessage() {
    return "加载用户界面...";
  }

  @Override
  public void run() {
    MainTray.getInstance();
    // The frame is only created here; FadeOutThread makes it visible after loading ends.
    MainFrame.getInstance();
    new Thread(FlashTray.getInstance()).start();
    TrayStock.getInstance().add(new WelcomeTray("about.png"));
  }

  public static LoadEvent getInstance() {
    if (instance == null) {
      instance = new LoadUI();
    }
    return instance;
  }
  
}
