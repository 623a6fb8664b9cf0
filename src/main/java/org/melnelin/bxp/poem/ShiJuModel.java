/*
 * Copies context, info, length and rhyme flag from an existing Ju, and reports the pattern's last
 * word as the tone required at the rhyme.
 */
package org.melnelin.bxp.poem;

import org.melnelin.bxp.cipu.Ju;

/**
 * 诗的一句格律，取自诗谱中的一句
 */
public class ShiJuModel extends Ju {

	public ShiJuModel(Ju j) {
		setContext(j.getContext());
		setInfo(j.getInfo());
		setLength(j.getLength());
		setYunJu(j.isYunJu());
	}

	/**
	 * 韵脚处（句末）格律要求的平仄
	 */
	public String getPingZe() {
		return getLastWord();
	}
}
