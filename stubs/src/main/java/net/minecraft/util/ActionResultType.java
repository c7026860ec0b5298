// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

/** Outcome of a use action: SUCCESS and CONSUME stop further handling, only SUCCESS swings the arm. */
public enum ActionResultType {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    public boolean isSuccessOrConsume() {
        return this == SUCCESS || this == CONSUME;
    }

    /** SUCCESS on the client, CONSUME on the server. */
    public static ActionResultType func_233537_a_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
