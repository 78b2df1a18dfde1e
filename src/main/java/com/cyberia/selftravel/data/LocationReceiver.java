/*
 * Receives location-update broadcasts for a fetcher, cancels its pending timeout and forwards the
 * fix to its handler. After a one-shot request it unregisters itself.
 */
package com.cyberia.selftravel.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyberia.selftravel.model.Location;

class LocationReceiver extends BroadcastReceiver{
    
    final LocationFetcher owner;

    LocationReceiver(LocationFetcher owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null if the broadcast lacks the extra, and it is forwarded unchanged.
        Location location = intent.getParcelableExtra("extra_coordinates");

        //解除定位超时消息
        owner.handler.removeMessages(2);

        //定位结果消息
        Message message = owner.handler.obtainMessage(1);
        message.obj = location;
        message.sendToTarget();

        //单次定位时注销定位广播
        if(owner.oneShot && owner.receiverRegistered){
            owner.context.unregisterReceiver(owner.locationReceiver);
            owner.receiverRegistered = false;
        }
    }

}
