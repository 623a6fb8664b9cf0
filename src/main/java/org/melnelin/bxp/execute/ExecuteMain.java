/*
 * Starts the program through ProgramLoader.initProgram and prints how many milliseconds that call
 * took.
 */
package org.melnelin.bxp.execute;

public class ExecuteMain {

	/**
	 * 程序入口，调用ProgramLoader.initProgram()打开
	 * @param args
	 */
	public static void main(String[] args) {
		long startTime = System.currentTimeMillis();
		ProgramLoader.initProgram();
		long endTime = System.currentTimeMillis();
		System.out.println(endTime-startTime);
	}

}
