package org.melnelin.bxp.xml;

/**
 * 文档标签，TagStack的元素。
 * */
public class Tag {

}
