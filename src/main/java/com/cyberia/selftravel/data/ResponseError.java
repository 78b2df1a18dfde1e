/*
 * Volley error that carries an application error code and message, so request failures report both
 * through Volley's error path.
 */
package com.cyberia.selftravel.data;

import com.android.volley.VolleyError;

/**
 * 网络请求应答出错
 */
public class ResponseError extends VolleyError{
    
    /** 错误码 */
    public final int errorCode;
    /** 错误提示 */
    public final String message;

    /** 创建默认的错误响应，错误码为-1 */
    public ResponseError(){
        super();
        // -1 marks an error with no code; the message is empty.
        errorCode = -1;
        message = "";
    }
    
    /** 创建一个有错误的响应 */
    public ResponseError(int errCode, String message){
        super();
        this.errorCode = errCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseError [message=" + message + ", errCode=" + errorCode + "]";
    }
    
}
