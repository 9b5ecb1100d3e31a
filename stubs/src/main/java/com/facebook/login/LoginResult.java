// Stand-in for the Facebook Android SDK (com.facebook.login.LoginResult).
package com.facebook.login;

public class LoginResult {
}
