/* Stand-in for OkGo 3.x HttpMethod: a small replacement written from the app's calls. */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
