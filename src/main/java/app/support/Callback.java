/*
 * Receives one string result, such as the cached app instance id from MeasurementService.
 */
package app.support;

public interface Callback {
    void onResult(String result);
}
