package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Tells when the device is shaken: the accelerometer reads well over gravity. It listens from its
 * creation until stop(); a shake is told at most once a second.
 */
public class ShakeDetector implements SensorEventListener {
    /** Told of each shake, on the main thread. */
    public interface OnShakeListener {
        void onShake();
    }

    /** How many times gravity the acceleration must reach to count as a shake. */
    private static final float SHAKE_G = 2.5f;
    private static final long MIN_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    private boolean running;
    /**
     * Starts one interval in the past, so a shake right after boot still counts, while
     * elapsedRealtime is still near 0.
     */
    private long lastShake = -MIN_INTERVAL_MS;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /** Listens to the accelerometer; a device without one is never shaken. */
    public void start() {
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!running && accelerometer != null) {
            // Keeps the result of the registration, so a failed one leaves running false and a
            // later start() may try again; the guard above stops a second registration.
            running = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (running) {
            sensorManager.unregisterListener(this);
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Size of the acceleration in multiples of gravity: a device lying still reads about 9.81
        // m/s², which gives 1.0. A shake needs 2.5, about 24.5 m/s².
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Both must hold. A strong reading within a second of the last counted shake is dropped,
        // not delayed.
        if (g >= SHAKE_G && now - lastShake >= MIN_INTERVAL_MS) {
            lastShake = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
