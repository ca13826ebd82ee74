// Stand-in for com.hjq.http.model.ResponseClass (EasyHttp), written from the app's calls:
// subclassed anonymously (object : ResponseClass<HttpData<...>>() {}) so execute() knows the
// type to parse into.
package com.hjq.http.model;

public abstract class ResponseClass<T> {
}
