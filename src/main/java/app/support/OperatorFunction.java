/*
 * Evaluates one family of expression operators chosen by kind: 1 covers arithmetic, 0 covers
 * bitwise operations and 2 looks up named functions. The constructor fills the inherited operators
 * list with the operator types its family handles. evaluate maps the op name through
 * ExpressionEvaluator.findOperator, checks the argument count, resolves the arguments through the
 * context and wraps the result in a NumberValue or StringValue. Operator names outside the family
 * go to throwUnknown. Function calls instead look op up in the context and hand the argument list
 * to the Callable found.
 */
package app.support;

import evaluation.EvaluationContext;
import java.util.List;
import text.StringUtil;

public final class OperatorFunction extends Operator {

    public final int kind;

    public OperatorFunction(int kind) {
        this.kind = kind;

        // Kind 1 registers the arithmetic operators and kind 2 registers none. Every other kind, 0
        // included, registers the bitwise set.
        switch (this.kind) {
            case 1:
                operators.add(OperatorType.ADD);
                operators.add(OperatorType.DIVIDE);
                operators.add(OperatorType.MODULUS);
                operators.add(OperatorType.MULTIPLY);
                operators.add(OperatorType.NEGATE);
                operators.add(OperatorType.POST_DECREMENT);
                operators.add(OperatorType.POST_INCREMENT);
                operators.add(OperatorType.PRE_DECREMENT);
                operators.add(OperatorType.PRE_INCREMENT);
                operators.add(OperatorType.SUBTRACT);
                return;

            case 2:
                // function calls register no operators
                return;

            default:
                operators.add(OperatorType.BITWISE_AND);
                operators.add(OperatorType.BITWISE_LEFT_SHIFT);
                operators.add(OperatorType.BITWISE_NOT);
                operators.add(OperatorType.BITWISE_OR);
                operators.add(OperatorType.BITWISE_RIGHT_SHIFT);
                operators.add(OperatorType.BITWISE_UNSIGNED_RIGHT_SHIFT);
                operators.add(OperatorType.BITWISE_XOR);
        }
    }

    @Override
    public final Value evaluate(String op, EvaluationContext ctx, List<Value> args) {
        // Kind 0 does bitwise work and kind 1 does arithmetic. Any other value is treated as a
        // function call.
        switch (kind) {
            case 0:
                // Bitwise operands go through toInt and the result is widened back to a double, so
                // 6 AND 3 gives 2.0.
                switch (ExpressionEvaluator.findOperator(op)) {
                    case BITWISE_AND:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_AND, 2, args);
                        return new NumberValue((double) (
                                ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()) &
                                        ExpressionEvaluator.toInt(ctx.resolve(args.get(1)).asNumber())));
                    case BITWISE_XOR:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_XOR, 2, args);
                        return new NumberValue((double) (
                                ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()) ^
                                        ExpressionEvaluator.toInt(ctx.resolve(args.get(1)).asNumber())));
                    case BITWISE_LEFT_SHIFT:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_LEFT_SHIFT, 2, args);
                        // The shift count is masked to 0 through 31, so shifting by 33 acts like
                        // shifting by 1, and 1 shifted left by 33 gives 2.0.
                        return new NumberValue((double) (
                                ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()) <<
                                        (ExpressionEvaluator.toLong(ctx.resolve(args.get(1)).asNumber()) & 0x1f)));
                    case BITWISE_NOT:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_NOT, 1, args);
                        return new NumberValue((double) ~ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()));
                    case BITWISE_OR:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_OR, 2, args);
                        return new NumberValue((double) (
                                ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()) |
                                        ExpressionEvaluator.toInt(ctx.resolve(args.get(1)).asNumber())));
                    case BITWISE_RIGHT_SHIFT:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_RIGHT_SHIFT, 2, args);
                        return new NumberValue((double) (
                                ExpressionEvaluator.toInt(ctx.resolve(args.get(0)).asNumber()) >>
                                        (ExpressionEvaluator.toLong(ctx.resolve(args.get(1)).asNumber()) & 0x1f)));
                    case BITWISE_UNSIGNED_RIGHT_SHIFT:
                        ExpressionEvaluator.checkArgCount(OperatorType.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);
                        // Here the left operand goes through toLong rather than toInt, and the
                        // result is still converted to a double.
                        return new NumberValue((double) (
                                ExpressionEvaluator.toLong(ctx.resolve(args.get(0)).asNumber()) >>>
                                        (ExpressionEvaluator.toLong(ctx.resolve(args.get(1)).asNumber()) & 0x1f)));
                    default:
                        throwUnknown(op);
                        // throwUnknown is expected to throw
                        throw null;
                }
            case 1:
                switch (ExpressionEvaluator.findOperator(op)) {
                    case ADD: {
                        ExpressionEvaluator.checkArgCount(OperatorType.ADD, 2, args);
                        Value lhs = ctx.resolve(args.get(0));
                        Value rhs = ctx.resolve(args.get(1));
                        // If either side is a boolean or a string, the result is the concatenation
                        // of both asString forms. Only two values that are neither strings nor
                        // booleans are summed, so 2 and 3 give 5.0.
                        if (lhs instanceof BooleanValue || lhs instanceof StringValue || rhs instanceof BooleanValue || rhs instanceof StringValue) {
                            return new StringValue(StringUtil.concat(lhs.asString(), rhs.asString()));
                        } else {
                            return new NumberValue(lhs.asNumber() + rhs.asNumber());
                        }
                    }
                    case SUBTRACT: {
                        ExpressionEvaluator.checkArgCount(OperatorType.SUBTRACT, 2, args);
                        Value lhs = ctx.resolve(args.get(0));
                        Double rhs = ctx.resolve(args.get(1)).asNumber();
                        // A null right operand becomes NaN, which makes the difference NaN.
                        if (rhs == null) {
                            rhs = Double.NaN;
                        }

                        // Adding the negated right operand to the left gives the difference: 5 and
                        // 2 give -2.0 + 5.0 = 3.0.
                        return new NumberValue(rhs * -1.0 + lhs.asNumber());
                    }
                    case MULTIPLY:
                        ExpressionEvaluator.checkArgCount(OperatorType.MULTIPLY, 2, args);
                        return new NumberValue(ctx.resolve(args.get(0)).asNumber() * ctx.resolve(args.get(1)).asNumber());
                    case DIVIDE:
                        ExpressionEvaluator.checkArgCount(
                                OperatorType.DIVIDE, 2, args);
                        // This is plain double division, so a zero divisor gives an infinity or
                        // NaN rather than an exception.
                        return new NumberValue(ctx.resolve(args.get(0)).asNumber() / ctx.resolve(args.get(1)).asNumber());
                    case MODULUS:
                        ExpressionEvaluator.checkArgCount(OperatorType.MODULUS, 2, args);
                        // Java's double remainder keeps the sign of the dividend, so -7 and 3 give
                        // -1.0.
                        return new NumberValue(ctx.resolve(args.get(0)).asNumber() % ctx.resolve(args.get(1)).asNumber());
                    case NEGATE:
                        ExpressionEvaluator.checkArgCount(OperatorType.NEGATE, 1, args);
                        // Multiplying by -1.0 turns 0 into -0.0.
                        return new NumberValue(ctx.resolve(args.get(0)).asNumber() * -1.0);
                    case POST_INCREMENT:
                    case POST_DECREMENT:
                        // Postfix forms take two arguments and return the first one's resolved
                        // value. The second argument is resolved after it, and its result is
                        // discarded.
                        ExpressionEvaluator.checkIncDecArgs(op, 2, args);
                        Value pre = ctx.resolve(args.get(0));
                        ctx.resolve(args.get(1));
                        return pre;
                    case PRE_INCREMENT:
                    case PRE_DECREMENT:
                        // Prefix forms take one argument and return its resolved value.
                        ExpressionEvaluator.checkIncDecArgs(op, 1, args);
                        return ctx.resolve(args.get(0));
                    default:
                        throwUnknown(op);
                        // throwUnknown is expected to throw
                        throw null;
                }
            default:
                // A null or empty name, and a name the context does not know, all fail with the
                // same message.
                if (op == null || op.isEmpty() || !ctx.hasFunction(op)) {
                    throw new IllegalArgumentException(
                            String.format("Command not found: %s", op));
                }

                Value val = ctx.getFunction(op);
                // A name bound to a value that is not Callable is rejected before any call.
                if (!(val instanceof Callable)) {
                    throw new IllegalArgumentException(
                            String.format("Function %s is not defined", op));
                }

                Callable func = (Callable) val;
                // args reach the function as given, without going through ctx.resolve, so the
                // function decides how to evaluate them.
                return func.call(ctx, args);
        }
    }
}
