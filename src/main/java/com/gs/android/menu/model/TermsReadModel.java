/*
 * Mutable record of the terms answer: whether the terms were read, which version they were, and
 * the night push and third-party policy choices; every flag is false until it is set.
 */
package com.gs.android.menu.model;

/**
 * The user's answer to the game terms, saved as JSON under "AGREE_TERMS_RESULT".
 */
public class TermsReadModel {
    private boolean read;
    /**
     * Version of the terms this answer applies to; null until set.
     */
    private String termsVersion;
    private boolean enableNightPush;
    private boolean agreeThirdPolicy;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTermsVersion() {
        return termsVersion;
    }

    public void setTermsVersion(String termsVersion) {
        this.termsVersion = termsVersion;
    }

    public boolean isEnableNightPush() {
        return enableNightPush;
    }

    public void setEnableNightPush(boolean enableNightPush) {
        this.enableNightPush = enableNightPush;
    }

    public boolean isAgreeThirdPolicy() {
        return agreeThirdPolicy;
    }

    public void setAgreeThirdPolicy(boolean agreeThirdPolicy) {
        this.agreeThirdPolicy = agreeThirdPolicy;
    }
}
