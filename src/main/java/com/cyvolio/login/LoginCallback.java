/*
 * Generic result callback for asynchronous account calls: onSuccess carries a typed value and
 * onFailure an ErrorInfo with a numeric code and message. ErrorInfo instances come only from
 * create, since the constructor is private.
 */
package com.cyvolio.login;

public interface LoginCallback<T> {

	public static final class ErrorInfo {
        public int errorCode;
        public String errorMsg;

        private ErrorInfo(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\'';
        }

        public static ErrorInfo create(int errCode, String errMsg) {
            return new ErrorInfo(errCode, errMsg);
        }
    }

	void onSuccess(T ret);

    void onFailure(ErrorInfo errorInfo);
	
}
