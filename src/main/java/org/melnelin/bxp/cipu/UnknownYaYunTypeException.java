/*
 * Unchecked exception with an optional message, for failures that callers need not declare.
 */
package org.melnelin.bxp.cipu;

public class UnknownYaYunTypeException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	
	public UnknownYaYunTypeException() 
	{
		super();
	}

	public UnknownYaYunTypeException(String message) 
	{
		super(message);
	}

}
