/*
 * Unchecked exception that Ju throws when a pattern line holds a character other than 平, 中 or 仄.
 */
package org.melnelin.bxp.cipu;

public class CiPuNotEligibleException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	
	public CiPuNotEligibleException() 
	{
		super();
	}

	public CiPuNotEligibleException(String message) 
	{
		super(message);
	}

}
