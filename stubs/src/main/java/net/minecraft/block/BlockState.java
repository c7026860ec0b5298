// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import java.util.Map;
import net.minecraft.state.Property;

/** One state of a block. */
public class BlockState extends AbstractBlock.AbstractBlockState {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }
}
