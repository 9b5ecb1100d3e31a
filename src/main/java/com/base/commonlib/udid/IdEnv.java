/*
 * Mutable holder of one udid string, plus an initialization callback contract.
 */
package com.base.commonlib.udid;

/**
 * Persisted udid value.
 */
public class IdEnv {
    public String udid;

    public interface Persist {
        void initUdid();
    }
}
