/*
 * Unchecked exception that CiPuTranslater.translate throws on a character it cannot map to a tone.
 */
package org.melnelin.bxp.cipu;

public class PingZeCanNotParseException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	
	public PingZeCanNotParseException() 
	{
		super();
	}

	public PingZeCanNotParseException(String message) 
	{
		super(message);
	}

}
