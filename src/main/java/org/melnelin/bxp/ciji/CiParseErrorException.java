/*
 * Unchecked exception, with or without a message, that callers need not declare or catch.
 */
package org.melnelin.bxp.ciji;

public class CiParseErrorException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;

	public CiParseErrorException() {
		super();
	}

	public CiParseErrorException(String message) 
	{
		super(message);
	}

}
