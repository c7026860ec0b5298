// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.shapes;

/** Who asks for a block's shape. The stand-in only knows the empty context. */
public interface ISelectionContext {
    ISelectionContext EMPTY = new ISelectionContext() {
        @Override
        public String toString() {
            return "ISelectionContext.dummy";
        }
    };

    /** A context with no entity. */
    static ISelectionContext dummy() {
        return EMPTY;
    }
}
