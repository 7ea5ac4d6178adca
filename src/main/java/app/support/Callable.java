package app.support;

import evaluation.EvaluationContext;
import java.util.List;

/**
 * A function value, defined in an EvaluationContext and called by name.
 */
public abstract class Callable extends Value {
    public abstract Value call(EvaluationContext ctx, List<Value> args);

    @Override
    public Double asNumber() {
        return Double.NaN;
    }

    @Override
    public String asString() {
        return "function";
    }
}
