/*
 * Request verbs: GetRequest reports GET and PostRequest reports POST.
 */
package com.http.lib.model;

public enum HttpMethod {
    GET, POST
}
