package org.melnelin.bxp.ciji;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.config.ConfigReader;

/**
 * Class for CiJiManager
 */
public class CiJiManager
{
	/**
	 * Retrieves the file, and deserialize it to a CiJi object
	 * @param ciJiName
	 * @return CiJi, the deserialized instance, or null if it cannot be read
	 */
	public static CiJi getCiJiFromName(String ciJiName)
	{
		//open the .ciji file
		File f = new File("ciji/"+ciJiName+".ciji");
		// The path is relative to the working directory, so "x" maps to ciji/x.ciji.
		// Every failure is only printed and turns into a null return. Callers must check for null.
		//read the serialized object, and convert it to a new CiJi object; both streams are closed
		try(FileInputStream fis = new FileInputStream(f);
			ObjectInputStream ois = new ObjectInputStream(fis))
		{
			return (CiJi)ois.readObject();
		}
		catch(IOException ioe)
		{
			// includes a missing file
			ioe.printStackTrace();
			return null;
		}
		catch(ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates a new ciJi of given name, and creates a new file
	 * @param ciJiName
	 * @param author
	 */
	public static void createNewCiJi(String ciJiName, String author) 
	{
		CiJi cj = new CiJi();
		cj.setAuthor(author);//set the author
		cj.setCiJiName(ciJiName);//set the name of ciji
		//serialize the object onto the datafile
		ObjectOutputStream oos = null;
		//create a fileoutputstream
		try
		{
			// This overwrites any existing file of the same name.
			FileOutputStream fos = new FileOutputStream("ciji/"+ciJiName+".ciji");
			oos = new ObjectOutputStream(fos);
			oos.writeObject(cj);
			// The name is registered in the config set only after writeObject succeeds. A failed
			// write leaves the set unchanged.
			ConfigReader.getInstance().getCiJiSet().add(ciJiName);
		}
		catch(FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			try
			{
				//close the file used
				if(oos != null)
				{
					oos.close();
				}
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Writes the given CiJi instance to the desired file
	 * which has the same name with this CiJi's name. Serializes the current object
	 * @param cj
	 */
	public static void writeAgain(CiJi cj) 
	{
		// The whole collection is rewritten each time. Failures are only printed, so the in-memory
		// change stays while the file may be stale.
		try(FileOutputStream fos = new FileOutputStream("ciji/"+cj.getCiJiName()+".ciji");
			ObjectOutputStream oos = new ObjectOutputStream(fos))
		{
			oos.writeObject(cj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void addNewCi(CiJi cj, Ci c)
	{
		cj.getCiList().add(c);
		writeAgain(cj);
	}
	
	public static void removeCiFromCiJi(CiJi cj, Ci c)
	{
		// Removal uses Ci.equals, which is not overridden, so only the same instance is removed.
		cj.getCiList().remove(c);
		writeAgain(cj);
	}
	
	public static CiPu getCiPuFromCi(Ci c)
	{
		//根据词牌名和体制获得词谱
		String ciPaiName = c.getCiPaiName();
		String type = c.getType();
		CiPai cp = new CiPai(ciPaiName);
		// This returns null when the Ci's type is missing from the tune's map.
		return cp.get(type);
	}
	
}
