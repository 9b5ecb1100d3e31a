package com.dh.platform.entities;

/**
 * The union server's answer to a channel login: the union account and its token; userinfo is a JSON string
 * (with "indulge", itself a JSON string holding heartbeatValue and heartbeatInterval).
 */
public class DHPlatformLoginResult {
    public String accountid;
    public String token;
    public String username;
    public String userinfo;
}
