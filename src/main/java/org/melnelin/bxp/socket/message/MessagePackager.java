/*
 * Declares the public class MessagePackager, which has no members.
 */
package org.melnelin.bxp.socket.message;

public class MessagePackager {

}
