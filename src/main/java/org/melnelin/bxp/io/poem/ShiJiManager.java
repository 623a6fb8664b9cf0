/*
 * Stores poem collections as Java-serialized ShiJi objects in ciji/<name>.shiji. createShiJi
 * writes a newly constructed collection with the given name and author and records the name in the
 * shiJiSet from ConfigReader; insertPoem and removePoem change the collection in memory and then
 * rewrite its whole file through write.
 */
package org.melnelin.bxp.io.poem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.poem.Poem;
import org.melnelin.bxp.poem.ShiJi;

/**
 * 类<code>ShiJiManager</code>用来管理诗集,对诗集进行读写
 * 
 */
public class ShiJiManager {

	/**
	 * 通过<code>ShiJi</code>的name属性反序列化为对象
	 * @param name
	 * @return
	 */
	public static ShiJi getShiJiByName(String name){
		// A missing file, a read error or an unknown class all yield null, so callers must check
		// for it.
		File f = new File("ciji/"+name+".shiji");
		try (FileInputStream fis = new FileInputStream(f);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			try {
				return (ShiJi)ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 新建一个诗集
	 * @param name
	 * @param author
	 */
	public static void createShiJi(String name,String author){
		ShiJi sj = new ShiJi();
		sj.setAuthor(author);
		sj.setName(name);
		ObjectOutputStream oos = null;
		try {
			FileOutputStream fos = new FileOutputStream("ciji/"+name+".shiji");
			oos = new ObjectOutputStream(fos);
			oos.writeObject(sj);
			
			// Reached only after writeObject succeeds, so a failed write leaves the name
			// unregistered.
			ConfigReader.getInstance().getShiJiSet().add(name);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// oos is null when the file stream could not be created
				if (oos != null) {
					oos.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将诗集sj序列化为本地文件
	 * @param sj
	 */
	public static void write(ShiJi sj){
		// Overwrites the file each time; exceptions are printed and not passed on.
		try (FileOutputStream fos = new FileOutputStream("ciji/"+sj.getName()+".shiji");
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(sj);
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * 向诗集sj中加入诗作p
	 * @param sj
	 * @param p
	 */
	public static void insertPoem(ShiJi sj,Poem p){
		// The collection is changed before writing, so if the write fails memory and file no
		// longer match.
		sj.add(p);
		ShiJiManager.write(sj);
	}
	
	/**
	 * 从诗集sj移除诗作p
	 * @param sj
	 * @param p
	 */
	public static void removePoem(ShiJi sj,Poem p){
		// Removes by equality; if p is absent nothing changes but the file is still rewritten.
		sj.getPoemList().remove(p);
		write(sj);
	}
}
