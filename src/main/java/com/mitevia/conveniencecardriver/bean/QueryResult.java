/*
 * A generic wrapper for server responses, holding a success flag, a typed result payload and two
 * message strings. The subclasses in this package only fix T; for example, RankListInfo uses
 * List<RankInfo> and CanscelBean uses String.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 服务端返回结果的统一格式
 */
public class QueryResult<T> {
    private boolean success;
    private T result;
    /**
     * CodeUtils.getMessageWithCode can turn a code of this kind into display text.
     */
    private String exceptionMessage;// 错误状态码
    private String successMessage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
