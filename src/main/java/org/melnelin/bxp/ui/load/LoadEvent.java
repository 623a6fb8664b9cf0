package org.melnelin.bxp.ui.load;

/**
 * One step of the startup sequence; WelcomeWindow shows the message, then calls run.
 */
public interface LoadEvent {
    /**
     * return message
     * 应返回将要进行的任务
     */
    public String getMessage();
    
    /**
     * do load
     */
    public void run();
}
