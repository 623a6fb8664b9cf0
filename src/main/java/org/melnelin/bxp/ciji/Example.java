/*
 * Loads the 示例 collection once at class initialization and returns the text of its last poem
 * matching a tune name and form, or null if none matches.
 */
package org.melnelin.bxp.ciji;

public class Example 
{
	public static CiJi example = CiJiManager.getCiJiFromName("示例");
	
	
	public static String getCiFromCiPaiName(String ciPaiName, String type)
	{
		String ciContent = null;
		
		for(Ci c: example.getCiList())
		{
			if(c.getCiPaiName().equals(ciPaiName) && c.getType().equals(type))
			{
				ciContent = c.toString();
			}
		}		
		return ciContent;
	}
}
