// Stand-in for com.hjq.http.config.IRequestServer (EasyHttp), written from the app's calls
// (EasyConfig.setServer(new RequestServer())).
package com.hjq.http.config;

public interface IRequestServer {

    /** Host every api path is appended to, e.g. "https://host:port/". */
    String getHost();
}
