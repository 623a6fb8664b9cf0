/*
 * Builds sets of saved collection names by listing the ciji directory, relative to the working
 * directory, and stripping the .ciji or .shiji extension from matching files. Init hands both sets
 * to the ConfigReader singleton.
 */
package org.melnelin.bxp.ciji;

import java.io.File;
import java.util.HashSet;

import org.melnelin.bxp.config.ConfigReader;

public class CiJiScanner {
	
	public static HashSet<String> getCiJiNames()
	{
		File f = new File("ciji");
		HashSet<String> s = new HashSet<String>();
		// A missing ciji directory, or a plain file by that name, gives an empty set rather than
		// an error.
		if(f.isDirectory())
		{
			File[] fileList = f.listFiles();
			for(File ff: fileList)
			{
				String fileName = ff.getName();
				if(fileName.endsWith(".ciji"))
				{
					// Drops the five characters of ".ciji", e.g. "示例.ciji" becomes "示例".
					String splitName = fileName.substring(0, fileName.length()-5);
					s.add(splitName);
				}
			}
			return s;
		}
		return s;
	}
	
	public static HashSet<String> getShiJiNames()
	{
		File f = new File("ciji");
		HashSet<String> s = new HashSet<String>();
		if(f.isDirectory())
		{
			File[] fileList = f.listFiles();
			for(File ff: fileList)
			{
				String fileName = ff.getName();
				if(fileName.endsWith(".shiji"))
				{
					String splitName = fileName.substring(0, fileName.length()-6);
					s.add(splitName);
				}
			}
			return s;
		}
		return s;
	}
	
	public static void Init()
	{
		ConfigReader.getInstance().setCiJiSet(getCiJiNames());
		ConfigReader.getInstance().setShiJiSet(getShiJiNames());
	}
}
