/*
 * Unchecked exception thrown by CoreMethods.getWordInfo when its input is neither one character
 * long nor ends in "1".
 */
package org.melnelin.bxp.yun;

/**
 * 当解析目标既非单个字符、也非带 “1” 后缀的争议字条目时抛出本异常。
 * */
public class NotWordException extends RuntimeException {

    /**
     * 默认序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 无参构造函数。
     */
    public NotWordException() {
        super();
    }

    /**
     * 需要规定消息构造函数。
     * @param message 消息。
     */
    public NotWordException(String message) {
        super(message);
    }

}
