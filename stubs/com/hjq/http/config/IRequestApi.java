// Stand-in for com.hjq.http.config.IRequestApi (EasyHttp), written from the app's calls: each
// http.api class names its path here; its own fields (static and transient ones left out,
// @SerializedName honoured) are the request parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path of the interface, appended to the server host. */
    String getApi();
}
