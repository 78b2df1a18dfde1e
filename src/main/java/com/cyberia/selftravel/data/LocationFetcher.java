/*
 * Gets one location fix, or a stream of fixes, and delivers it through a callback on the main
 * thread. A request either posts a valid cached location straight to the handler, or starts the
 * location service, arms an eight-second timeout message and registers a broadcast receiver for
 * updates. The receiver cancels the timeout and posts each fix to the same handler, which invokes
 * the callback. The callback, the one-shot flag and the registration state are fields shared with
 * the package-private handler and receiver.
 */
package com.cyberia.selftravel.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.service.LocationService;

/**
 * 定位
 */
public class LocationFetcher {
    
    private static final int MSG_LOCATION = 1;
    private static final int MSG_TIMEOUT = 2;
    /** 默认定位超时时间为8秒 */
    private static final long TIMEOUT_MS = 8000l;
    
    Context context;
    Handler handler;
    boolean oneShot;
    LocationCallback callback;
    boolean receiverRegistered;
    BroadcastReceiver locationReceiver = new LocationReceiver(this);

    public LocationFetcher(Context context){
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
        handler = new LocationHandler(this, context.getMainLooper());
    }
    
    /** 请求定位经纬度 */
    public void requestLocation(LocationCallback callback, boolean checkForCachedLocation, boolean oneShot){
        requestLocation(callback, checkForCachedLocation, oneShot, 1000);
    }
    
    /** 请求定位经纬度 */
    public void requestLocation(LocationCallback callback,
            boolean checkForCachedLocation, boolean oneShot, int scanSpan) {
        // Replaces any earlier callback, so only the latest request's callback hears later fixes
        // and timeouts.
        this.callback = callback;
        this.oneShot = oneShot;

        Location cached = null;
        if(checkForCachedLocation){
            //若缓存的地址存在，直接返回
            cached = DistanceFormatUtil.getCachedLocation(context);
        }

        if(cached != null && cached.isValid()){
            // Posting the cached fix, rather than calling back directly, delivers it
            // asynchronously on the main looper, just like fixes from the service.
            Message message = handler.obtainMessage(MSG_LOCATION);
            message.obj = cached;
            message.sendToTarget();

            Logger.debug("Using cached location: %s", cached);
        } else{
            //启动定位服务
            Intent intent = new Intent(context, LocationService.class);
            intent.putExtra("extra_oneshot_location", oneShot);
            intent.putExtra("extra_location_scan_span", scanSpan);
            context.startService(intent);

            //时间到仍未收到定位消息时进入定位超时流程
            handler.removeMessages(MSG_TIMEOUT);
            Message message = handler.obtainMessage(MSG_TIMEOUT);
            handler.sendMessageDelayed(message, TIMEOUT_MS);

            //注册定位广播
            if(!receiverRegistered){
                context.registerReceiver(locationReceiver, new IntentFilter("com.cyberia.selftravel.action.LOCATION_UPDATED"));
                receiverRegistered = true;
            }
        }
    }
    
    /** 停止定位 */
    public void stop(){
        if(receiverRegistered){
            context.unregisterReceiver(locationReceiver);
            receiverRegistered = false;
        }

        // The service is stopped even if no receiver is registered.
        context.stopService(new Intent(context, LocationService.class));

        // Drops a pending timeout or any fix not yet delivered, so no callback fires after stop.
        handler.removeCallbacksAndMessages(null);
    }

    /** 定位回调 */
    public static interface LocationCallback{
        
        public void onTimeout();

        public void onLocation(Location location);

        public void onFailure();
    }

}
