/*
 * Keeps a shared Properties table of tune-name aliases, loaded from cipu/redirect.properties when
 * the class initializes; getSameCiPaiName returns the mapped name or null. writeOutProperties
 * saves the table back as key=value lines through HWriter.
 */
package org.melnelin.bxp.cipu;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.melnelin.tools.io.HWriter;

public class CiPaiNameRedirector 
{
	public static String REDIRECT_FILE = "cipu/redirect.properties";
	public static Properties pro;

	
	public static void writeOutProperties()
	{
		StringBuilder sb = new StringBuilder();
		Vector<String> v = new Vector<String>(pro.stringPropertyNames());
		for(String str: v)
		{
			sb.append(str);
			sb.append("=");
			sb.append(pro.get(str));
			sb.append("\n");
		}
		HWriter.writeToFile(sb.toString(), REDIRECT_FILE);
	}
	
	public static String getSameCiPaiName(String ciPaiName)
	{
		
		return pro.getProperty(ciPaiName);
	}
	
	static {
		// A missing or unreadable file is only printed, leaving an empty table so that every
		// lookup returns null.
		if(pro == null)
		{
			pro = new Properties();
			try (FileReader fr = new FileReader(REDIRECT_FILE)) {
				pro.load(fr);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
