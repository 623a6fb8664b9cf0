/*
 * Answers whether a tune pattern file exists under cipu and lists the tune names found there, with
 * both paths relative to the working directory.
 */
package org.melnelin.bxp.cipu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melnelin.bxp.io.poem.PoemModelReader;

public class CiPuManager {
	public static boolean hasCiPu(String ciPaiName)
	{
		try 
		{
			// Opening the file is the existence test: a missing file returns false, and a failed
			// close is only printed and still returns true.
			FileReader fr = new FileReader("cipu/" + ciPaiName + ".xml");
			try 
			{
				fr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		} 
		catch (FileNotFoundException e)
		{
			return false;
		}
		return true;
	}
	
	public static List<String> getAllCiPai()
	{
		List<String> list = new ArrayList<String>();
		File f = new File("cipu");
		for(File child : f.listFiles())
		{
			String fileName = child.getName();
			if(fileName.endsWith("xml"))
			{
				// Removes the four characters of ".xml", then skips names equal to the four
				// PoemModelReader constants, whose files share this folder.
				String ciPaiName = fileName.substring(0, fileName.length() - 4);
				if(ciPaiName.equals(PoemModelReader.FJ) || ciPaiName.equals(PoemModelReader.FL) || ciPaiName.equals(PoemModelReader.SJ) || ciPaiName.equals(PoemModelReader.SL))
				{
					continue;
				}
				list.add(ciPaiName);
			}
		}
		return list;
	}
	
	public static void main(String[] args)
	{
		CiPuManager.getAllCiPai();
	}
}
