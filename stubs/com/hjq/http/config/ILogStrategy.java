// Stand-in for com.hjq.http.config.ILogStrategy (EasyHttp), written from the app's calls
// (app.AppLogStrategy implements it).
package com.hjq.http.config;

public interface ILogStrategy {

    void print(String log);

    void json(String json);

    void print(String key, String value);

    void print(Throwable throwable);

    void print(StackTraceElement[] stackTrace);
}
