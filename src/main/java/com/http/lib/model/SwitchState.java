/*
 * A three-value state with no fields or behavior of its own.
 */
package com.http.lib.model;

public enum SwitchState {
    NO_SWITCH, SWITCHED, ALL_FAILED
}
