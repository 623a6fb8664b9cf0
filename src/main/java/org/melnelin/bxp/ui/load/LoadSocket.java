/*
 * Load step that starts the Server singleton on a new thread, so loading goes on without waiting
 * for it; getInstance lazily creates one shared step.
 */
package org.melnelin.bxp.ui.load;

import org.melnelin.bxp.socket.Server;

public class LoadSocket implements LoadEvent {

  public static LoadSocket instance = null;

  @Override
  public String getMessage() {
    return "加载套接字服务...";
  }

  @Override
  public void run() {
    new Thread(Server.getInstance()).start();
  }

  public static LoadSocket getInstance() {
    if (instance == null) {
      instance = new LoadSocket();
    }
    return instance;
  }

}
