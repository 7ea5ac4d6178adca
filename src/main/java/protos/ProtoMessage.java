/*
 * mergeFrom walks the input tag by tag with readVarint, skipping each field's payload by its wire
 * type. It appends the bytes only once the whole input has passed, and toByteArray hands them
 * back. Repeated merges append, so the stored bytes grow.
 */
package protos;

import java.io.ByteArrayOutputStream;

/**
 * A message whose schema is not known here: the fields it reads are checked against the wire format
 * and kept as they came, and written back the same way.
 */
public abstract class ProtoMessage {
    private final ByteArrayOutputStream fields = new ByteArrayOutputStream();

    public static void mergeFrom(ProtoMessage message, byte[] bytes) throws ProtoParseException {
        int pos = 0;
        while (pos < bytes.length) {
            long[] tag = readVarint(bytes, pos);
            pos = (int) tag[1];
            // A tag is the field number shifted left by 3, OR the wire type; for example 0x12 is
            // field 2, type 2.
            if ((tag[0] >>> 3) == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            // Types 1 and 5 are fixed 8- and 4-byte payloads, and type 2 is a varint length
            // followed by that many bytes. Groups (3, 4) and types 6 and 7 are rejected.
            switch ((int) (tag[0] & 7)) {
                case 0:
                    pos = (int) readVarint(bytes, pos)[1];
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    long[] length = readVarint(bytes, pos);
                    // A ten-byte varint can decode to a negative value, hence the sign check.
                    if (length[0] < 0 || length[0] > bytes.length) {
                        throw new ProtoParseException("Protocol message had an invalid length.");
                    }
                    pos = (int) (length[1] + length[0]);
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
            // Catches fixed-size and length-delimited payloads that run past the end.
            if (pos > bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
        }
        // Reached only when every field fit, so a failed parse stores nothing.
        message.fields.write(bytes, 0, bytes.length);
    }

    // returns the value and the position after it
    private static long[] readVarint(byte[] bytes, int pos) throws ProtoParseException {
        long value = 0;
        // Reads at most ten bytes (shifts 0 to 63); for example, 0x96 0x01 gives 0x16 + (1 << 7) =
        // 150.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = bytes[pos++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return new long[]{value, pos};
            }
        }
        throw new ProtoParseException("Protocol message contained a malformed varint.");
    }

    public static byte[] toByteArray(ProtoMessage message) {
        return message.fields.toByteArray();
    }
}
