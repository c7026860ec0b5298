// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.geo.exception;

import net.minecraft.util.ResourceLocation;

/**
 * A geo or animation file GeckoLib cannot use (missing or malformed).
 */
public class GeckoLibException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public GeckoLibException(ResourceLocation fileLocation, String message) {
        super(fileLocation + ": " + message);
    }

    public GeckoLibException(ResourceLocation fileLocation, String message, Throwable cause) {
        super(fileLocation + ": " + message, cause);
    }
}
