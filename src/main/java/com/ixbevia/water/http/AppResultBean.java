/*
 * Wraps one interface reply: public statusCode and message, plus content typed as Object, which
 * the caller must convert itself.
 */
package com.ixbevia.water.http;

/**
 * 接口返回结果：statusCode 1 成功，403 需要登录
 */
public class AppResultBean {

    public int statusCode;

    public String message;

    private Object content;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
