package org.melnelin.bxp.xml;

/**
 * 基本堆栈类。
 * */
public interface SimpleStack<T> {
    /**
     * 向堆顶添加对象。
     * @param t 目标对象。
     * */
    public void push (T t);
    
    /**
     * 弹出堆顶对象。
     * @return T 对象类型为 T。
     * */
    public T pop ();
    
    /**
     * 取堆顶对象。
     * @return T 对象类型为 T。
     * */
    public T getTopElement ();
    
    /**
     * 判断当前堆是否为空。
     * @return boolean 当前布尔值。
     * */
    public boolean isEmpty ();
}
