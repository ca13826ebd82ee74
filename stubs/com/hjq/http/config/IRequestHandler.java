// Stand-in for com.hjq.http.config.IRequestHandler (EasyHttp), written from the app's calls
// (EasyConfig.setHandler(new RequestHandler(application))): turns a raw okhttp response into the
// listener's type, and a failure into the exception the listener gets.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * Called on a background thread for every response (any HTTP status). Returns the object
     * handed to OnHttpListener.onSucceed / returned by execute, whose type is the listener's or
     * ResponseClass's type argument; throws to make the request fail. The response body is
     * closed by the caller afterwards.
     */
    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;

    /**
     * Called on a background thread for every failure (network error or an exception thrown by
     * requestSucceed). Returns the exception given to OnHttpListener.onFail / thrown by execute.
     */
    Exception requestFail(IRequestApi api, Exception e);
}
