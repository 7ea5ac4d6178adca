package app.support;

public abstract class Value {
    // null when the value has no numeric reading
    public abstract Double asNumber();

    public abstract String asString();
}
