// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core;

/**
 * What an animation predicate answers: keep playing, or stop the controller.
 */
public enum PlayState {
    CONTINUE,
    STOP
}
