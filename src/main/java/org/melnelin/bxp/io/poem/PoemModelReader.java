/*
 * Collects the four fixed pattern names held in SJ, SL, FJ and FL into a map from name to a new
 * CiPai, skipping any name CiPuManager reports as missing, so the map holds zero to four entries.
 */
package org.melnelin.bxp.io.poem;

import java.util.HashMap;
import java.util.Map;

import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPuManager;

/**
 * 类<code>PoemModelReader</code>用来获取程序默认的常用诗
 * 
 */
public class PoemModelReader {

	public static String SJ= "七绝";
	public static String SL= "七律";
	public static String FJ= "五绝";
	public static String FL= "五律";
	
	/**
	 * 从本地的词谱库中读取七绝，七律，五绝，五律
	 * @return
	 */
	public static Map<String,CiPai> getPoemModels(){
		Map<String,CiPai> map = new HashMap<String,CiPai>();
		if(CiPuManager.hasCiPu(SJ))
					map.put(SJ,new CiPai(SJ));
		if(CiPuManager.hasCiPu(SL))
					map.put(SL,new CiPai(SL));
		if(CiPuManager.hasCiPu(FJ))
					map.put(FJ,new CiPai(FJ));
		if(CiPuManager.hasCiPu(FL))
					map.put(FL,new CiPai(FL));
		return map;
	}
}
