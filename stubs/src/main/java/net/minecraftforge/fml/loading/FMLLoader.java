// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    private static boolean production = true;

    private FMLLoader() {
    }

    /** True in a normal game; false in a development run (the stand-in's --dev). */
    public static boolean isProduction() {
        return production;
    }

    /** Stand-in plumbing: Main sets false when started with --dev. */
    public static void setProduction(boolean value) {
        production = value;
    }
}
