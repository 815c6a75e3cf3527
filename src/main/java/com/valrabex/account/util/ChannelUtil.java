/*
 * Reads the channel name packed into the installed package, returning "default" when none is
 * found.
 */
package com.valrabex.account.util;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {

    public static String getChannelName(Context context){
        String channel = WalleChannelReader.getChannel(context,"default");
        return channel;
    }
}
