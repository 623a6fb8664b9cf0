/*
 * Builds an ordered flat list of ShiJuModel from a CiPu by walking its HuanYun, each Yun inside
 * those and each Ju inside that, making one model per Ju.
 */
package org.melnelin.bxp.poem;

import java.util.ArrayList;
import java.util.List;

import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.cipu.HuanYun;
import org.melnelin.bxp.cipu.Ju;
import org.melnelin.bxp.cipu.Yun;

public class PoemModel {

	private CiPu cp;
	
	public String name;
	
	public String type;
	
	public List<ShiJuModel> shiJuList;
	
	public PoemModel(CiPu cp){
		this.cp = cp;
		name = cp.getCiPaiName();
		type = cp.getType();
		shiJuList = new ArrayList<ShiJuModel>();
		// Needs shiJuList created above, since init appends to it.
		init();
	}
	
	
	
	private void init(){
		for(HuanYun hy : cp){
			for(Yun y : hy){
				for(Ju j : y){
					shiJuList.add(new ShiJuModel(j));
				}
			}
		}
	}
	
}
