/*
 * Load step that initializes the word-set scanner through CiJiScanner.Init; getInstance lazily
 * creates one shared step object.
 */
package org.melnelin.bxp.ui.load;

import org.melnelin.bxp.ciji.CiJiScanner;

public class LoadCiJi implements LoadEvent {

  public static LoadCiJi instance = null;

  @Override
  public String getMessage() {
    return "加载词集...";
  }

  @Override
  public void run() {
    CiJiScanner.Init();
  }

  public static LoadEvent getInstance() {
    if (instance == null) {
      instance = new LoadCiJi();
    }
    return instance;
  }

}
