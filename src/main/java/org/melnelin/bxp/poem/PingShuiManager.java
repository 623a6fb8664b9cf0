package org.melnelin.bxp.poem;

import java.io.FileNotFoundException;

import org.melnelin.bxp.yun.CiLinZhengYun;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.YunBu;
import org.melnelin.bxp.yun.YunDetails;

public class PingShuiManager {

	public static String getSamePingShui(String word){
		return getSamePingShui(CoreMethods.getWordInfo(word, "词林正韵"));
	}
	
	public static String getSamePingShui(WordInfo wi){
		YunBu yb;
		try {
			yb = CiLinZhengYun.getInstance().get(wi.getYunBu());
			YunDetails ps = yb.get(wi.getYunDetails());
			return ps.getContent();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
