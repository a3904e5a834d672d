// Stand-in for the vivo push SDK's IPushActionListener: a push switch's new state, 0 for success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
