/*
 * Holds the relative path of the message alert sound as a constant.
 */
package org.melnelin.bxp.sound;

public interface SoundResource {

	// 消息提示声
	String MSG = "resource/sound/msg.wav";

}
