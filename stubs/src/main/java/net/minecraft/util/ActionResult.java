// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

/** An action outcome together with a value (the resulting item stack). */
public class ActionResult<T> {
    private final ActionResultType type;
    private final T result;

    public ActionResult(ActionResultType type, T result) {
        this.type = type;
        this.result = result;
    }

    public ActionResultType getType() {
        return type;
    }

    public T getResult() {
        return result;
    }

    /** FAIL with the value. */
    public static <T> ActionResult<T> func_226251_d_(T value) {
        return new ActionResult<>(ActionResultType.FAIL, value);
    }

    /** SUCCESS with the value on the client, CONSUME on the server. */
    public static <T> ActionResult<T> func_233538_a_(T value, boolean isClientSide) {
        return new ActionResult<>(ActionResultType.func_233537_a_(isClientSide), value);
    }

    @Override
    public String toString() {
        return type + "(" + result + ")";
    }
}
