/*
 * Declares a client stub that exposes a Messenger and connects or disconnects through a Context.
 */
package com.google.android.akvending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public abstract interface IStub
{
    public abstract Messenger getMessenger();

    public abstract void connect(Context paramContext);

    public abstract void disconnect(Context paramContext);
}
