package app.support;

// An entry of ParamsMessage's items; its fields stay in the message's raw bytes.
public final class Item {
}
