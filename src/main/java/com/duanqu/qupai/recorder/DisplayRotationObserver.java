/*
 * Turns accelerometer readings into one of four rotations (0, 90, 180 or 270 degrees) and reports
 * each change through onRotationChange. start() registers only if an accelerometer exists. start()
 * and stop() use _Started so repeated calls are harmless.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class DisplayRotationObserver implements SensorEventListener {

    private final SensorManager _SensorManager;

    private final Sensor _Sensor;

    /**
     * Starts at 0, so a first reading that also maps to 0 triggers no callback.
     */
    private int _Rotation = 0;

    private boolean _Started;

    public int getRotation() {
        return _Rotation;
    }

    public DisplayRotationObserver(Context ctx) {
        _SensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        _Sensor        = _SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public boolean start() {
        // With no accelerometer, nothing is registered and the caller learns this from false.
        if (_Sensor == null) {

            return false;
        }

        if (!_Started) {
            _SensorManager.registerListener(this, _Sensor, SensorManager.SENSOR_DELAY_NORMAL);

            _Started = true;
        }

        return true;
    }

    public void stop() {
        if (!_Started) {

            return;
        }

        _SensorManager.unregisterListener(this, _Sensor);

        _Started = false;
    }

    protected abstract void onRotationChange(int rotation);

    @Override
    public void onSensorChanged(SensorEvent event) {
        final float x = event.values[0], y = event.values[1], z = event.values[2];
        final float l = (float) Math.sqrt(x * x + y * y + z * z);
        // Skips readings where z carries at least 80% of the gravity magnitude, meaning the device
        // lies roughly flat, and keeps the last rotation.
        if (Math.abs(z) >= 0.8f * l) {

            return;
        }

        // atan2 gives -π..π, so n falls in 0..4. Worked cases: gravity on +y gives n=3, so 0
        // degrees; +x gives n=2, so 270; -y gives n=1, so 180; -x gives n=4 or 0, so 90 either
        // way.
        final int n = (int) Math.round(2 * (1 + (Math.atan2(y, x) / Math.PI)));
        final int degrees = 90 * ((1 + n) % 4);
        if (degrees != _Rotation) {
            _Rotation = degrees;

            onRotationChange(_Rotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
