package com.example.betandcoin.game.farkle;

/** Phase of a Farkle table. */
public enum FarklePhase {
    /**
     * Renaming or reordering constants changes the name() and ordinal() values.
     */
    WAITING,
    STARTING,
    NEED_ROLL,
    ROLLING,
    SELECTING,
    DECISION,
    SETTLING
}
