/*
 * Gathers static helpers: a tolerant %s formatter, dp-to-pixel conversion, primitive-to-wrapper
 * class mapping, argument checks, and reading and writing length-prefixed protocol buffer records
 * in a file under external storage. readParams resolves the file with getCardboardFile, opens it
 * and hands the stream to parseParams. parseParams reads an eight-byte header, checks the sentinel
 * and length, pulls the body through readRecordBytes and merges it into a fresh instance of the
 * given message class. writeParams produces the same layout, so a record it writes reads back only
 * when the reader passes the sentinel it writes. The read paths log the failures they catch and
 * return null instead of throwing.
 */
package app.support;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import com.daldelor.supreme.R;

import components.ComponentSource;
import checks.NullChecks;
import jvmtypes.ClassBackedType;
import protos.ProtoMessage;
import protos.ProtoParseException;
import types.TypeDescriptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CardboardUtil {

    public static String savedSeason;
    public static int selectedSeasonNumber;
    public static final int DEFAULT_INT = 0;
    public static int selectedSeasonIndex;
    public static String savedEpisode;

    public static final int[] EMPTY_ATTRS = {};
    public static final int[] ANIMATED_STATE_LIST_DRAWABLE_COMPAT = {android.R.attr.dither, android.R.attr.visible,
            android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration};
    public static final int[] ANIMATED_STATE_LIST_DRAWABLE_ITEM = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] ANIMATED_STATE_LIST_DRAWABLE_TRANSITION = {android.R.attr.drawable, android.R.attr.toId,
            android.R.attr.fromId, android.R.attr.reversible};
    public static final int[] INDEX_TABLE = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    public static final int[] EMPTY_STATE_SET = {};
    public static final int[] EMPTY_SET = {};
    public static String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * Fifteen names, matched by position with PARALLEL_NAMES, so adding or removing one here needs
     * the same change there.
     */
    public static final String[] USER_PROPERTY_NAMES = {"firebase_last_notification", "first_open_time",
            "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset",
            "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads",
            "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
    // one entry for each of USER_PROPERTY_NAMES
    public static final String[] PARALLEL_NAMES = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha,
            android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight,
            android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
            R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] GRADIENT_COLOR = {android.R.attr.startColor, android.R.attr.endColor,
            android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
            android.R.attr.endX, android.R.attr.endY};
    public static final int[] GRADIENT_COLOR_ITEM = {android.R.attr.color, android.R.attr.offset};

    /**
     * Substitutes each argument for the next %s in string, left to right, without throwing on a
     * bad argument or a count mismatch. Arguments beyond the placeholders are appended in square
     * brackets, and placeholders beyond the arguments stay as literal %s. For example, ("x %s", 1,
     * 2) gives "x 1 [2]", and ("a %s b %s", 1) gives "a 1 b %s". Other format specifiers are
     * copied unchanged.
     */
    public static String lenientFormat(String string, Object... objectArr) {
        int i = 0;
        // The first pass replaces each element of the varargs array in place with its string form,
        // so a caller that passed an explicit array sees it changed afterwards.
        for (int i2 = 0; i2 < objectArr.length; i2++) {
            Object obj = objectArr[i2];
            if (obj == null) {
                obj = "null";
            } else {
                // A toString that throws is replaced by a marker naming the object's class, its
                // identity hash in hex and the exception class. The exception is logged at WARNING
                // and not propagated.
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String valueOf = String.valueOf(obj.getClass().getName());
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    obj = new StringBuilder(valueOf.length() + 1 + hexString.length()).append(valueOf).append('@').append(hexString).toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(String.valueOf(obj)), e);
                    String name = e.getClass().getName();
                    obj = "<" + String.valueOf(obj) + " threw " + name + ">";
                }
            }
            objectArr[i2] = obj;
        }
        // The capacity guess is the template length plus 16 characters per argument.
        StringBuilder stringBuilder = new StringBuilder(string.length() + (objectArr.length << 4));
        int i2 = 0;
        // i counts the arguments consumed and i2 is the template position just past the last
        // placeholder. The loop stops at whichever runs out first.
        while (i < objectArr.length) {
            int indexOf = string.indexOf("%s", i2);
            if (indexOf == -1) {
                break;
            }
            stringBuilder.append(string, i2, indexOf);
            stringBuilder.append(objectArr[i]);
            i2 = indexOf + 2;
            i++;
        }
        // Copies whatever follows the last substituted placeholder, including any unmatched %s.
        stringBuilder.append(string, i2, string.length());
        if (i < objectArr.length) {
            stringBuilder.append(" [");
            stringBuilder.append(objectArr[i]);
            for (i2 = i + 1; i2 < objectArr.length; i2++) {
                stringBuilder.append(", ");
                stringBuilder.append(objectArr[i2]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

    /**
     * Scales by the display density and truncates toward zero. At density 2.0, 10 dp gives 20; at
     * density 1.5, 1 dp gives 1.5, which becomes 1.
     */
    public static int dpToPx(Context context, float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns paramsName inside a fixed subdirectory of external storage and creates that
     * directory when it does not exist. It throws IllegalStateException when a plain file already
     * holds the directory's path; readParams catches that and turns it into a null result.
     */
    public static File getCardboardFile(String paramsName) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File cardboardDirectory = new File(externalStorageDirectory, "Cardboard");
        if (cardboardDirectory.exists()) {
            if (!cardboardDirectory.isDirectory()) {
                throw new IllegalStateException(new StringBuilder(String.valueOf(cardboardDirectory).length() + 61).append(cardboardDirectory).append(" already exists as a file, but is expected to be a directory.").toString());
            }
        } else {
            cardboardDirectory.mkdirs();
        }
        return new File(cardboardDirectory, paramsName);
    }

    public CardboardUtil(ComponentSource source) {
        // reading the field makes sure SharedHolder is initialized
        Object value = SharedHolder.value;
    }

    public CardboardUtil() {
    }

    /**
     * Casts the descriptor to ClassBackedType, so any other TypeDescriptor fails with
     * ClassCastException. The nine primitive classes, void included, map to their wrapper classes,
     * so int.class gives Integer.class. Any non-primitive class comes back unchanged.
     */
    public static final Class toObjectClass(TypeDescriptor type) {
        NullChecks.checkNotNullParameter(type, "<this>");
        Class cls = ((ClassBackedType) type).getJavaClass();
        if (cls.isPrimitive()) {
            switch (cls.getName()) {
                case "boolean":
                    return Boolean.class;

                case "char":
                    return Character.class;

                case "byte":
                    return Byte.class;

                case "short":
                    return Short.class;

                case "int":
                    return Integer.class;

                case "float":
                    return Float.class;

                case "double":
                    return Double.class;

                case "long":
                    return Long.class;

                case "void":
                    return Void.class;
            }
        }
        return cls;
    }

    /**
     * The message goes through String.format only when the check fails, so the formatting work
     * happens only then. Unlike lenientFormat, a specifier that does not fit its argument throws
     * IllegalFormatException instead of the intended exception.
     */
    public static void checkArgument(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, args));
        }
    }

    /**
     * Same pattern as checkArgument, raising NullPointerException when reference is null.
     */
    public static void checkNotNull(Object reference, String message, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(message, args));
        }
    }

    /**
     * Reads one record from the named file in the external-storage directory, using sentinel as
     * the expected header value. A missing file returns null and is logged at debug level only
     * when logMissing is set. A path blocked by a plain file returns null with a warning. An
     * opened stream is closed in finally, and a failure to close is ignored.
     */
    public static ProtoMessage readParams(Class cls, String str, int sentinel, boolean logMissing) {
        InputStream inputStream = null;
        try {
            // The stream is assigned inside the call so that finally can close it. If
            // FileInputStream throws, inputStream stays null and there is nothing to close.
            return parseParams(cls, inputStream = new BufferedInputStream(new FileInputStream(getCardboardFile(str))), sentinel);
        } catch (FileNotFoundException e) {
            if (logMissing) {
                Log.d("", new StringBuilder(String.valueOf(e).length() + 39).append("Parameters file not found for reading: ").append(e).toString());
            }
            return null;
        } catch (IllegalStateException e2) {
            Log.w("", new StringBuilder(String.valueOf(e2).length() + 26).append("Error reading parameters: ").append(e2).toString());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    // a record is an int sentinel and an int length, followed by the message bytes
    public static ProtoMessage parseParams(Class cls, InputStream inputStream, int sentinel) {
        // Returns null after logging on end of stream, a sentinel mismatch, a negative length, a
        // short body, or a parse, I/O, instantiation or access failure.
        try {
            // ByteBuffer reads big-endian by default, so the header is two big-endian ints, the
            // same order writeParams puts them in.
            ByteBuffer allocate = ByteBuffer.allocate(8);
            if (inputStream.read(allocate.array(), 0, allocate.array().length) == -1) {
                Log.e("", "Error parsing param record: end of stream.");
                return null;
            }
            int recordSentinel = allocate.getInt();
            int length = allocate.getInt();
            // The sentinel is checked before the length, so a record written with another sentinel
            // is rejected without its body being read.
            if (recordSentinel != sentinel) {
                Log.e("", "Error parsing param record: incorrect sentinel.");
                return null;
            }
            if (length < 0) {
                Log.e("", "Error parsing param record: invalid length.");
                return null;
            }
            byte[] bArr = readRecordBytes(inputStream, length);
            if (bArr == null) {
                Log.e("", "Error parsing param record: end of stream.");
                return null;
            }
            // cls needs an accessible no-argument constructor. The fresh instance is filled by
            // merging the body bytes into it.
            ProtoMessage message = (ProtoMessage) cls.newInstance();
            ProtoMessage.mergeFrom(message, bArr);
            return message;
        } catch (ProtoParseException e) {
            String valueOf = String.valueOf(e.toString());
            Log.w("", valueOf.length() != 0 ? "Error parsing protocol buffer: ".concat(valueOf) : new String("Error parsing protocol buffer: "));
            return null;
        } catch (IOException e2) {
            String valueOf = String.valueOf(e2.toString());
            Log.w("", valueOf.length() != 0 ? "Error reading parameters: ".concat(valueOf) : new String("Error reading parameters: "));
            return null;
        } catch (InstantiationException e3) {
            String valueOf = String.valueOf(e3.toString());
            Log.w("", valueOf.length() != 0 ? "Error creating parameters: ".concat(valueOf) : new String("Error creating parameters: "));
            return null;
        } catch (IllegalAccessException e4) {
            String valueOf = String.valueOf(e4.toString());
            Log.w("", valueOf.length() != 0 ? "Error accessing parameter type: ".concat(valueOf) : new String("Error accessing parameter type: "));
            return null;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192 and returns null if the stream ends
     * first. The initial capacity is capped at 8192, so a large declared length does not allocate
     * its full size before any byte arrives. For example, 20000 bytes come in reads of up to 8192,
     * 8192 and 3616. A length of 0 returns an empty array without reading.
     */
    private static byte[] readRecordBytes(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            // Never asks for more than remaining, so any bytes after the record stay unread in the
            // stream.
            int read = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read == -1) {
                return null;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Writes one record: an eight-byte header holding the fixed sentinel below and the body
     * length, then the serialized body. The stream is neither flushed nor closed here, so the
     * caller owns it. On a failed write it logs and returns false, and part of the record may
     * already have been written.
     */
    public static boolean writeParams(ProtoMessage message, OutputStream outputStream) {
        try {
            byte[] bytes = ProtoMessage.toByteArray(message);
            ByteBuffer allocate = ByteBuffer.allocate(8);
            // This sentinel is written for every message type. parseParams accepts the record only
            // when it is called with the same value.
            allocate.putInt(894990891);
            allocate.putInt(bytes.length);
            outputStream.write(allocate.array());
            outputStream.write(bytes);
            return true;
        } catch (IOException e) {
            String valueOf = String.valueOf(e.toString());
            Log.w("", valueOf.length() != 0 ? "Error writing parameters: ".concat(valueOf) : new String("Error writing parameters: "));
            return false;
        }
    }

    /**
     * Maps 1 to 2, 2 to 3 and 3 to 1. Any other input, including 0 and negatives, gives 1.
     */
    public static int findMatchingSentinel(int paramsType) {
        switch (paramsType) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
        }
        return 1;
    }
}
