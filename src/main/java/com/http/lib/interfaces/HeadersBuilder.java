/*
 * Returns, on demand, the header names and values a request will send.
 */
package com.http.lib.interfaces;

import java.util.Map;

public interface HeadersBuilder {
    Map<String, String> buildHeaders();
}
