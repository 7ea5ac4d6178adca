/*
 * Hands the cached app instance id to the given Callback's onResult.
 */
package app.support;

public interface MeasurementService {
    void getCachedAppInstanceId(Callback callback);
}
