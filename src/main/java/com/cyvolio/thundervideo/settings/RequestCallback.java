/*
 * Callback for a request that ends either with data of type T through onSuccess or with an
 * ErrorInfo through onError.
 */
package com.cyvolio.thundervideo.settings;

public interface RequestCallback<T>
{
    void onSuccess( T data );

    void onError( ErrorInfo errorInfo );

    final class ErrorInfo
    {
        public int    errorCode;
        public String errorMsg;

        private ErrorInfo(
            int errorCode,
            String errorMsg )
        {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public final String toString()
        {
            return "errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\'';
        }

        /**
         * The constructor is private, so ErrorInfo is built through this method. Its toString then
         * gives, for example, errorCode=-1002, errorMsg='x'.
         */
        public static ErrorInfo of( int errorCode, String errorMsg )
        {
            return new ErrorInfo( errorCode, errorMsg );
        }
    }
}
