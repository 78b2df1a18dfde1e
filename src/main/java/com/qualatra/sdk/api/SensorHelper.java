package com.qualatra.sdk.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading from the orientation sensor.
 */
@SuppressWarnings("deprecation")
public class SensorHelper implements SensorEventListener {

    public interface GyroscopeListener {
        /**
         * angle: heading in degrees clockwise from north, 0 to 360.
         */
        void onRotationAngleChanged(float angle);
    }

    private SensorManager mSensorManager = null;
    private GyroscopeListener mListener = null;

    public static boolean isSupportOrientationSensor() {
        SensorManager sm = (SensorManager) Const.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
    }

    /**
     * Replaces any listener registered before.
     */
    public void registerGyroscopeListener(GyroscopeListener listener) {
        unregisterListener();
        mSensorManager = (SensorManager) Const.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mListener = listener;
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener != null && event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            mListener.onRotationAngleChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
