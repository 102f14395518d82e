// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate;

public class EMError {
    public static final int NETWORK_ERROR = 2;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
}
