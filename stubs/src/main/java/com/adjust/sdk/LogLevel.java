/* Stand-in for the Adjust 4.x SDK: LogLevel. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
