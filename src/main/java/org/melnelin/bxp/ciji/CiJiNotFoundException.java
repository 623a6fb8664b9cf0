/*
 * Unchecked exception, optionally with a message, that callers need not declare or catch.
 */
package org.melnelin.bxp.ciji;

public class CiJiNotFoundException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	public CiJiNotFoundException() {
	}

	public CiJiNotFoundException(String message) 
	{
		super(message);
	}

}
