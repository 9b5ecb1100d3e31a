/*
 * Callbacks for the outcome of one share: success, cancle, failure or authFailure.
 */
package com.base.twitter;

public interface IShare {
    void success();

    void cancle();

    void failure();

    void authFailure();
}
