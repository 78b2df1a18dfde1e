/*
 * Accelerometer listener that detects a shake and, when the details callback reports ready,
 * vibrates and refreshes the detail fragment. Readings closer than SHAKE_INTERVAL_MS to the last
 * accepted one are skipped. Each accepted reading is compared with the previous accepted reading.
 */
package com.cyberia.selftravel.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cyberia.selftravel.log.Logger;

class ShakeSensorListener implements SensorEventListener {
    
    final ScenicDetailFragment fragment;

    ShakeSensorListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private float lastX;
    private float lastY;
    private float lastZ;
    private final int SHAKE_INTERVAL_MS = 100;
    /**
     * -1 marks that no reading has been accepted yet, so the first accelerometer event always
     * passes the interval check.
     */
    private long lastShakeTime = -1;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        long currentShakeTime = System.currentTimeMillis();
        long shakeTimeInterval = currentShakeTime - lastShakeTime;
        // At most one reading is processed per 100 ms. For example, with one reading accepted at
        // t, an event at t+50 is dropped and one at t+120 is processed.
        if (lastShakeTime == -1 || shakeTimeInterval > SHAKE_INTERVAL_MS) {
            lastShakeTime = currentShakeTime;
        } else {
            return;
        }

        float[] values = event.values;
        if (values == null || values.length < 3) {
            return;
        }
        float currentX = values[0];
        float currentY = values[1];
        float currentZ = values[2];
        final float maxShakeForce = 22.f;
        // The deltas are signed, and the last values start at 0, so the first accepted reading is
        // measured against zero.
        float xo = currentX - lastX;
        float yo = currentY - lastY;
        float zo = currentZ - lastZ;

        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;
        // Only a rise counts: x going from -5 to 18 gives 23, above 22, so a shake is detected,
        // while a fall from 18 to -5 gives -23 and is ignored.
        float maxForce = Math.max(Math.max(xo, yo), zo);
        if (maxForce > maxShakeForce) {
            if (fragment.detailsCallback != null && fragment.detailsCallback.isReady()) {
                Logger.d("x:%f；y:%f,z:%f", currentX, currentY, currentZ);
                // A 200 ms wait, then 200 ms on, 200 ms off and 200 ms on; the repeat index of -1
                // means the pattern plays once.
                fragment.vibrator.vibrate(new long[] { 200, 200, 200, 200 }, -1);
                fragment.refreshing = true;
                fragment.refresh();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
