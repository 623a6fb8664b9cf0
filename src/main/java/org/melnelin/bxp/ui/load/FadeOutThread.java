/*
 * Fades the main frame in. It starts fully transparent and is made visible, then its opacity rises
 * in steps of five up to the configured value, read as a percentage.
 */
package org.melnelin.bxp.ui.load;

import com.sun.awt.AWTUtilities;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.main.MainFrame;

public class FadeOutThread implements Runnable {

    public FadeOutThread(){

    }

    public void run(){
      int opacity = ConfigReader.getInstance().getOpacity();
      AWTUtilities.setWindowOpacity(MainFrame.getInstance() , 0f);
      MainFrame.getInstance().setVisible(true);
      int i=0;
      // With a configured 80, this runs for i = 0, 5, …, 80: seventeen steps about a millisecond
      // apart.
      while(i <= opacity){
        try{
            Thread.sleep(1);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }

        AWTUtilities.setWindowOpacity(MainFrame.getInstance() ,i / 100f);
        i += 5;
      }
    }


}
