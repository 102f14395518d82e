// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
