/*
 * Handler on the given looper that runs the owning manager's poll for every message, whatever its
 * code.
 */
package com.cyberia.selftravel.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PollHandler extends Handler {
    
    final FavouriteManager owner;

    PollHandler(FavouriteManager favouriteManager, Looper mainLooper) {
        super(mainLooper);
        owner = favouriteManager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        //收到消息时执行轮询
        owner.poll();
        super.handleMessage(msg);
    }

}
