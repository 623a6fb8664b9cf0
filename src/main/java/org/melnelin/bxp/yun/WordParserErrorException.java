package org.melnelin.bxp.yun;

/**
 * 当解析出现错误时抛出本异常类。
 * 如当 yunType 传入不被支持的韵辑类型参数的时候。
 * 如当 word 传入的字不是韵文词典中支持的情况下。
 * */
public class WordParserErrorException extends RuntimeException {
    /**
     * 默认序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 无参构造函数。
     */
    public WordParserErrorException() {
        super();
    }

    /**
     * 需要规定消息构造函数。
     * @param message 消息。
     */
    public WordParserErrorException(String message) {
        super(message);
    }
}
