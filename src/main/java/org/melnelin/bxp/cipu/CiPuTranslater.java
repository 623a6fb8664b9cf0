/*
 * Normalizes a tone-pattern string character by character to 中, 平 and 仄, mapping ⊙◎, ○△ and ●▲
 * onto them; any other character throws PingZeCanNotParseException, e.g. "○●⊙" becomes "平仄中".
 */
package org.melnelin.bxp.cipu;

public class CiPuTranslater 
{
	public static String translate(String str)
	{
		StringBuilder sb = new StringBuilder();
		String buffer = null;
		int length = str.length();
		for(int i = 0; i < length; i++)
		{
			buffer = str.substring(i, i+1);
			if(buffer.equals("中") || buffer.equals("⊙") || buffer.equals("◎"))
			{
				sb.append("中");
			}
			else if(buffer.equals("平") || buffer.equals("○") || buffer.equals("△"))
			{
				sb.append("平");
			}
			else if(buffer.equals("仄") || buffer.equals("●") || buffer.equals("▲"))
			{
				sb.append("仄");
			}
			else
			{
				throw new PingZeCanNotParseException("不能解析的平仄");
			}
		}
		return sb.toString();
	}
}
