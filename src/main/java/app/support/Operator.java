package app.support;

import evaluation.EvaluationContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of operators, named as in OperatorType, evaluated over already resolved values.
 */
public abstract class Operator {
    public final List<OperatorType> operators = new ArrayList<>();

    public abstract Value evaluate(String op, EvaluationContext ctx, List<Value> args);

    public final void throwUnknown(String op) {
        throw new IllegalArgumentException(String.format("%s is not a supported operator", op));
    }
}
