package app.support;

/**
 * Runs tasks against the measurement service that its caller hands in.
 */
public class TaskHost {
    public MeasurementService service;

    public TaskHost(MeasurementService service) {
        this.service = service;
    }

    public final void execute(BaseTask task) {
        task.run();
    }

    public abstract class BaseTask implements Runnable {
        // when set, a failed fetch is handed to reportError
        public final boolean reportErrors;

        public BaseTask(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }

        public abstract void fetchAppInstanceId();

        public abstract void reportError();

        @Override
        public final void run() {
            try {
                fetchAppInstanceId();
            } catch (Exception e) {
                if (reportErrors) {
                    reportError();
                }
            }
        }
    }
}
