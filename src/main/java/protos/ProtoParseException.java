/*
 * Extends IOException, so handlers that catch IOException also catch parse failures.
 */
package protos;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
