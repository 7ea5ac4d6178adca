package seasondetail;

import c1.o;
import c1.q_2;

/**
 * Error callback that only logs the stack trace. No message reaches the user.
 */
public final class ErrorLogListener implements o.a_2 {
    @Override
    public void a(q_2 error) {
        error.printStackTrace();
    }
}
