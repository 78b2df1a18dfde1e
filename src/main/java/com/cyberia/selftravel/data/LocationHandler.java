/*
 * Main-looper handler that turns location and timeout messages into calls on the owning fetcher's
 * current callback.
 */
package com.cyberia.selftravel.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyberia.selftravel.model.Location;

class LocationHandler extends Handler {
    
    final LocationFetcher owner;

    LocationHandler(LocationFetcher locationFetcher, Looper looper) {
        super(looper);
        owner = locationFetcher;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        // Codes 1 and 2 must match MSG_LOCATION and MSG_TIMEOUT, which are private in
        // LocationFetcher, so both sides must change together.
        case 1: //定位结果
            Location location = (Location) msg.obj;

            owner.callback.onLocation(location);
            break;
        case 2: //定位超时
            owner.callback.onTimeout();
            break;
        }
        super.handleMessage(msg);
    }

}
