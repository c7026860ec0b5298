// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tags;

import java.util.List;

/** A named set of elements (items). */
public interface ITag<T> {
    boolean func_230235_a_(T element);

    List<T> getAllElements();
}
