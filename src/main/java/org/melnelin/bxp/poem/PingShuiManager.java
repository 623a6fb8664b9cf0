/*
 * Finds the content of a word's entry in the CiLinZhengYun table, choosing the group by the
 * WordInfo's rhyme group and then by its details.
 */
package org.melnelin.bxp.poem;

import java.io.FileNotFoundException;

import org.melnelin.bxp.yun.CiLinZhengYun;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.YunBu;

public class PingShuiManager {

	public static String getSamePingShui(String word){
		return getSamePingShui(CoreMethods.getWordInfo(word, "词林正韵"));
	}
	
	public static String getSamePingShui(WordInfo wi){
		try {
			YunBu yb = CiLinZhengYun.getInstance().get(wi.getYunBu());
			return yb.get(wi.getYunDetails()).getContent();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only after FileNotFoundException, so callers then get null.
		return null;
	}
	
}
