/*
 * Binds the SimpleStack contract to Tag values, so callers can hold Tag objects through that stack
 * interface.
 */
package org.melnelin.bxp.xml;

/**
 * 文档标签栈。
 * */
public class TagStack implements SimpleStack<Tag> {
    
    @Override
    public Tag getTopElement() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Tag pop() {
        return null;
    }

    @Override
    public void push(Tag t) {
    }

}
