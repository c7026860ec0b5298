// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tags;

import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;

/** The tags of one kind of element, by id. */
public interface ITagCollection<T> {
    @Nullable
    ITag<T> func_199910_a(ResourceLocation id);
}
