/*
 * Bridges a task run through its owning TaskHost to that owner's MeasurementService.
 * fetchAppInstanceId passes the callback on to getCachedAppInstanceId and throws
 * NullPointerException if the service is unset. reportError hands the callback null.
 */
package app.support;

import java.util.Objects;

public final class AppInstanceIdTask extends TaskHost.BaseTask {
    public final TaskHost owner;

    public final Callback callback;

    public AppInstanceIdTask(TaskHost owner, Callback callback) {
        owner.super(true);
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void reportError() {
        this.callback.onResult(null);
    }

    @Override
    public final void fetchAppInstanceId() {
        MeasurementService service = this.owner.service;
        Objects.requireNonNull(service, "null reference");
        service.getCachedAppInstanceId(this.callback);
    }
}
