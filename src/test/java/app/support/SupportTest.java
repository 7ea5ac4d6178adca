/*
 * Robolectric tests for several support classes: CardboardUtil's formatting, argument checks and
 * params-file reading and writing, and ProtoMessage's parsing. They also cover OperatorFunction
 * for kinds 0 to 2, AppInstanceIdTask's result delivery and ParamsMessage's dispatch table. The
 * exact values asserted here pin down the behavior those classes must keep.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import evaluation.EvaluationContext;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import jvmtypes.ClassBackedType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import protos.ProtoMessage;
import protos.ProtoParseException;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * The marker that the params records in these tests start with; readParams and parseParams are
     * given it to match.
     */
    static final int SENTINEL = 894990891;
    // field 1 varint 150, field 2 string "hi"
    static final byte[] FIELDS = {0x08, (byte) 0x96, 0x01, 0x12, 0x02, 'h', 'i'};

    @Test
    public void lenientFormatFillsPlaceholdersAndListsExtraArgs() {
        // Placeholders fill left to right, and a null argument prints as "null".
        assertEquals("a 1 b null", CardboardUtil.lenientFormat("a %s b %s", 1, null));
        // Arguments beyond the placeholders are appended in brackets.
        assertEquals("x 1 [2, 3]", CardboardUtil.lenientFormat("x %s", 1, 2, 3));
        Object bad = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        // A toString that throws does not propagate; the formatted text ends with a note naming
        // the exception.
        assertTrue(CardboardUtil.lenientFormat("%s", bad).endsWith("threw java.lang.IllegalStateException>"));
    }

    @Test
    public void paramsRecordRoundTripsThroughTheCardboardFile() throws Exception {
        ParamsMessage message = new ParamsMessage();
        // Walks FIELDS: 0x08 is field 1 as a varint, 0x96 0x01 decodes to 150, and 0x12 is field
        // 2, length-delimited, with length 2.
        ProtoMessage.mergeFrom(message, FIELDS);
        try (FileOutputStream out = new FileOutputStream(CardboardUtil.getCardboardFile("params"))) {
            assertTrue(CardboardUtil.writeParams(message, out));
        }
        ProtoMessage read = CardboardUtil.readParams(ParamsMessage.class, "params", SENTINEL, true);
        assertArrayEquals(FIELDS, ProtoMessage.toByteArray(read));
        // A file that does not exist gives null rather than an exception.
        assertNull(CardboardUtil.readParams(ParamsMessage.class, "missing", SENTINEL, true));
        // Expected mapping: 1 to 2, 2 to 3, and 3 or any other value to 1.
        assertEquals(2, CardboardUtil.findMatchingSentinel(1));
        assertEquals(3, CardboardUtil.findMatchingSentinel(2));
        assertEquals(1, CardboardUtil.findMatchingSentinel(3));
        assertEquals(1, CardboardUtil.findMatchingSentinel(9));
    }

    @Test
    public void badParamsRecordsGiveNull() {
        // Cases in order: wrong sentinel, negative length, length past the body, empty input, and
        // a body whose string field claims 5 bytes but holds 1. Each must yield null.
        assertNull(parse(record(1, FIELDS.length, FIELDS)));
        assertNull(parse(record(SENTINEL, -1, FIELDS)));
        assertNull(parse(record(SENTINEL, FIELDS.length + 5, FIELDS)));
        assertNull(parse(new byte[0]));
        assertNull(parse(record(SENTINEL, 3, new byte[]{0x12, 0x05, 'a'})));
        // 0x0f is field 1 with wire type 7, which mergeFrom rejects.
        assertThrows(ProtoParseException.class, () -> ProtoMessage.mergeFrom(new ParamsMessage(), new byte[]{0x0f}));
        // 0x80 sets the continuation bit with no byte after it, so readVarint runs off the end.
        assertThrows(ProtoParseException.class, () -> ProtoMessage.mergeFrom(new ParamsMessage(), new byte[]{0x08, (byte) 0x80}));
    }

    static ProtoMessage parse(byte[] bytes) {
        return CardboardUtil.parseParams(ParamsMessage.class, new ByteArrayInputStream(bytes), SENTINEL);
    }

    static byte[] record(int sentinel, int length, byte[] body) {
        // The header is two big-endian ints, sentinel then length, followed by the body; the
        // length need not match the body.
        return ByteBuffer.allocate(8 + body.length).putInt(sentinel).putInt(length).put(body).array();
    }

    @Test
    public void checksAndConversions() {
        // Primitive classes are boxed; others pass through unchanged.
        assertEquals(Integer.class, CardboardUtil.toObjectClass(new ClassBackedType(int.class)));
        assertEquals(String.class, CardboardUtil.toObjectClass(new ClassBackedType(String.class)));
        assertThrows(NullPointerException.class, () -> CardboardUtil.toObjectClass(null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> CardboardUtil.checkArgument(false, "bad %s", 7));
        assertEquals("bad 7", e.getMessage());
        CardboardUtil.checkArgument(true, "unused");
        assertThrows(NullPointerException.class, () -> CardboardUtil.checkNotNull(null, "null %s", "x"));
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Converting dp to px truncates: 10 dp gives 15 at density 1.5 and 13 at 1.33.
        assertEquals((int) (10 * density), CardboardUtil.dpToPx(RuntimeEnvironment.getApplication(), 10));
        new CardboardUtil(new components.ComponentSource() {});
    }

    static Value eval(int kind, String op, Value... args) {
        return eval(kind, new EvaluationContext(), op, args);
    }

    static Value eval(int kind, EvaluationContext ctx, String op, Value... args) {
        return new OperatorFunction(kind).evaluate(op, ctx, Arrays.asList(args));
    }

    static NumberValue n(double d) {
        return new NumberValue(d);
    }

    @Test
    public void bitwiseOperatorsFollowInt32Rules() {
        // Shift counts use only their low five bits, as with 32-bit ints. 33 acts as 1, so 1 << 33
        // is 2, and -8 >> 34 is -8 >> 2 = -2.
        assertEquals(2.0, eval(0, "BITWISE_LEFT_SHIFT", n(1), n(33)).asNumber(), 0);
        // The unsigned shift reads -1 as 0xFFFFFFFF, so the result is 4294967295 even with a zero
        // shift.
        assertEquals(4294967295.0, eval(0, "BITWISE_UNSIGNED_RIGHT_SHIFT", n(-1), n(0)).asNumber(), 0);
        assertEquals(-2.0, eval(0, "BITWISE_RIGHT_SHIFT", n(-8), n(34)).asNumber(), 0);
        // Operands are truncated to int first: 5.7 becomes 5 and 5 & 3 is 1, while 4294967295
        // wraps to -1.
        assertEquals(1.0, eval(0, "BITWISE_AND", n(5.7), n(3)).asNumber(), 0);
        assertEquals(-1.0, eval(0, "BITWISE_OR", n(4294967295.0), n(0)).asNumber(), 0);
        assertEquals(-6.0, eval(0, "BITWISE_NOT", n(5)).asNumber(), 0);
        // Kind 0 rejects non-bitwise operators and wrong argument counts.
        assertThrows(IllegalArgumentException.class, () -> eval(0, "ADD", n(1), n(2)));
        assertThrows(IllegalArgumentException.class, () -> eval(0, "BITWISE_XOR", n(1)));
    }

    @Test
    public void arithmeticAddsNumbersAndConcatenatesStrings() {
        // A string operand makes ADD concatenate: "a" + 1 is "a1".
        assertEquals("a1", eval(1, "ADD", new StringValue("a"), n(1)).asString());
        assertEquals(5.0, eval(1, "ADD", n(2), n(3)).asNumber(), 0);
        // Subtracting a non-numeric string gives NaN rather than an error.
        assertTrue(eval(1, "SUBTRACT", n(5), new StringValue("x")).asNumber().isNaN());
        assertEquals(-4.0, eval(1, "NEGATE", n(4)).asNumber(), 0);
        assertEquals(1.0, eval(1, "MODULUS", n(7), n(3)).asNumber(), 0);
        // Kind 1 rejects bitwise operators, unknown names and a unary operator given two
        // arguments.
        assertThrows(IllegalArgumentException.class, () -> eval(1, "BITWISE_AND", n(1), n(2)));
        assertThrows(IllegalArgumentException.class, () -> eval(1, "NOPE", n(1)));
        assertThrows(IllegalArgumentException.class, () -> eval(1, "PRE_INCREMENT", n(1), n(2)));
    }

    @Test
    public void functionsAreCalledByName() {
        EvaluationContext ctx = new EvaluationContext();
        ctx.functions.put("twice", new Callable() {
            @Override
            public Value call(EvaluationContext c, List<Value> args) {
                return n(args.get(0).asNumber() * 2);
            }
        });
        ctx.functions.put("plain", new StringValue("x"));
        // Kind 2 treats op as a function name and calls it with the arguments, so twice(3) is 6.
        assertEquals(6.0, eval(2, ctx, "twice", n(3)).asNumber(), 0);
        assertThrows(IllegalArgumentException.class, () -> eval(2, ctx, "missing"));
        // A registered entry that is not callable is rejected just like a missing one.
        assertThrows(IllegalArgumentException.class, () -> eval(2, ctx, "plain"));
    }

    @Test
    public void appInstanceIdComesFromTheServiceOrNullOnError() {
        // Starts non-null, so the later null check proves the callback ran with null rather than
        // not running.
        String[] got = {"unset"};
        // The asserts right after execute expect the result to be delivered before execute
        // returns.
        TaskHost host = new TaskHost(callback -> callback.onResult("id-1"));
        host.execute(new AppInstanceIdTask(host, id -> got[0] = id));
        assertEquals("id-1", got[0]);
        TaskHost broken = new TaskHost(callback -> {
            throw new IllegalStateException("down");
        });
        // A service that throws must still complete the task, reporting null.
        broken.execute(new AppInstanceIdTask(broken, id -> got[0] = id));
        assertNull(got[0]);
    }

    @Test
    public void paramsMessageDispatchesEachOperation() {
        ParamsMessage def = ParamsMessage.getDefaultInstance();
        // Expected operations: 4 makes a new instance, 5 a builder, and 3 message info holding the
        // default. 6 returns the default itself, 7 the same object on each call, 1 the byte 1 and
        // 2 null.
        Object fresh = def.dispatch(4);
        assertTrue(fresh instanceof ParamsMessage);
        assertNotSame(def, fresh);
        assertTrue(def.dispatch(5) instanceof ParamsMessage.Builder);
        assertSame(def, ((MessageInfo) def.dispatch(3)).defaultInstance);
        assertSame(def, def.dispatch(6));
        assertSame(def.dispatch(7), def.dispatch(7));
        assertEquals((byte) 1, def.dispatch(1));
        assertNull(def.dispatch(2));
        assertEquals(7, GeneratedMessage.Operation.allValues().length);
    }
}
