/*
 * Holds named functions for operator evaluation in a map that the caller fills directly.
 */
package evaluation;

import app.support.Value;
import java.util.HashMap;
import java.util.Map;

public class EvaluationContext {
    public final Map<String, Value> functions = new HashMap<>();

    // arguments reach the operators already evaluated
    public Value resolve(Value value) {
        return value;
    }

    public boolean hasFunction(String name) {
        return this.functions.containsKey(name);
    }

    /**
     * Returns null for an unknown name.
     */
    public Value getFunction(String name) {
        return this.functions.get(name);
    }
}
