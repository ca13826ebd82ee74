// Stand-in for com.hjq.http.config.IRequestInterceptor (EasyHttp), written from the app's calls:
// AppApplication's lambda adds token, appid, timestamp and sign, and drops empty values.
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    /**
     * Called for every request before it is sent, with the api's parameters and an empty header
     * set; what it leaves in params and headers is what is sent.
     */
    void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers);
}
