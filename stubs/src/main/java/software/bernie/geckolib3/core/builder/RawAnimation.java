// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core.builder;

import java.util.Objects;

/**
 * One animation asked for by name, with its loop flag (null = as the animation file says).
 */
public class RawAnimation {
    public final String animationName;
    public final Boolean loop;

    public RawAnimation(String animationName, Boolean loop) {
        this.animationName = animationName;
        this.loop = loop;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RawAnimation)) {
            return false;
        }
        RawAnimation raw = (RawAnimation) other;
        return Objects.equals(animationName, raw.animationName) && Objects.equals(loop, raw.loop);
    }

    @Override
    public int hashCode() {
        return Objects.hash(animationName, loop);
    }

    @Override
    public String toString() {
        return animationName + (loop == null ? "" : loop ? "(loop)" : "(once)");
    }
}
