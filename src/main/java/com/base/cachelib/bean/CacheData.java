/*
 * Serializable wrapper that pairs a cached value with its store time, an expiry amount and a time
 * unit. The unit is kept as a one-bit int flag, which isExpired uses to decide whether the value
 * has lapsed. The four-argument constructor maps a TimeUnit to its flag and getTimeUnit maps it
 * back. setLocalTimeUnit and getLocalTimeUnit read and write the raw int directly.
 */
package com.base.cachelib.bean;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Cache数据对象包装类
 *
 * @param <T> 缓存数据的类型
 */
public class CacheData<T> implements Serializable {

    /**
     * Each flag is a distinct power of two, from 1 up to 128. They are instance fields rather than
     * static ones, so they are written out with every serialized object.
     */
    private int NEVER = 0x1 << 0;
    private int DAYS = 0x1 << 1;
    private int HOURS = 0x1 << 2;
    private int MINUTES = 0x1 << 3;
    private int NANOSECONDS = 0x1 << 4;
    private int MICROSECONDS = 0x1 << 5;
    private int MILLISECONDS = 0x1 << 6;
    private int SECONDS = 0x1 << 7;

    /**
     * 缓存的一个时间戳
     */
    private long timeStamp;

    /**
     * 缓存到期的时间
     */
    private long expireTime;

    /**
     * 记录缓存的原始时间单位
     */
    private int timeUnit;

    private T data;

    public CacheData() {

    }

    public CacheData(long timeStamp, long expireTime, TimeUnit unit, T data) {
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.data = data;
        setTimeUnit(unit);
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public TimeUnit getTimeUnit() {
        if (timeUnit == DAYS) {
            return TimeUnit.DAYS;
        } else if (timeUnit == HOURS) {
            return TimeUnit.HOURS;
        } else if (timeUnit == MINUTES) {
            return TimeUnit.MINUTES;
        } else if (timeUnit == NANOSECONDS) {
            return TimeUnit.NANOSECONDS;
        } else if (timeUnit == MICROSECONDS) {
            return TimeUnit.MICROSECONDS;
        } else if (timeUnit == MILLISECONDS) {
            return TimeUnit.MILLISECONDS;
        } else if (timeUnit == SECONDS) {
            return TimeUnit.SECONDS;
        }
        // Null results for NEVER, for the default 0, and for any raw int from setLocalTimeUnit
        // that matches no flag.
        return null;
    }

    public int getLocalTimeUnit() {
        return timeUnit;
    }

    public void setLocalTimeUnit(int unit) {
        timeUnit = unit;
    }

    public T getData() {
        return data;
    }

    private void setTimeUnit(TimeUnit unit) {
        // A null unit is stored as NEVER, which getTimeUnit turns back into null, so the entry
        // never expires.
        if (unit == null) {
            timeUnit = NEVER;
        } else if (TimeUnit.DAYS == unit) {
            timeUnit = DAYS;
        } else if (TimeUnit.HOURS == unit) {
            timeUnit = HOURS;
        } else if (TimeUnit.MINUTES == unit) {
            timeUnit = MINUTES;
        } else if (TimeUnit.NANOSECONDS == unit) {
            timeUnit = NANOSECONDS;
        } else if (TimeUnit.MICROSECONDS == unit) {
            timeUnit = MICROSECONDS;
        } else if (TimeUnit.MILLISECONDS == unit) {
            timeUnit = MILLISECONDS;
        } else if (TimeUnit.SECONDS == unit) {
            timeUnit = SECONDS;
        } else {
            timeUnit = NEVER;
        }
    }

    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        if (getTimeUnit() != null) {
            // The boundary is inclusive. Stored at 1,000 with expireTime 5 in SECONDS, the value
            // counts as expired from currentTime 6,000 onward.
            return (timeStamp + getTimeUnit().toMillis(expireTime)) <= currentTime ? true
                    : false;
        } else {
            return false;
        }
    }
}
