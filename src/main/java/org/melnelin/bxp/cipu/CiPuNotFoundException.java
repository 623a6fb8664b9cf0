/*
 * Unchecked exception named in the CiPai constructor's throws clause, with an optional message.
 */
package org.melnelin.bxp.cipu;

public class CiPuNotFoundException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	
	public CiPuNotFoundException() 
	{
		super();
	}

	public CiPuNotFoundException(String message) 
	{
		super(message);
	}

}
