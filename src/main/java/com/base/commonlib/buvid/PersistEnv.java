/*
 * Mutable holder of two buvid strings, plus an initialization callback contract.
 */
package com.base.commonlib.buvid;

/**
 * Persisted buvid values.
 */
public class PersistEnv {
    public String buvid;
    public String buvid2;

    public interface Persist {
        void initBuvid();
    }
}
