package com.peltatia.base.api.model;

import java.io.Serializable;

/**
 * Guest account record kept as a Serializable value by the legacy tourist login.
 */
public class TouristUserParceable implements Serializable {

    private static final long serialVersionUID = 1L;

    public long uid;
    public String nickname;
    public String access_token;
    public String s_avatar;
    public long expire_in;
    public boolean is_login;
}
