// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network.datasync;

/** How a data parameter's value type is copied to the client. */
public interface IDataSerializer<T> {
    /** A copy of the value that shares no mutable state with it. */
    T copyValue(T value);

    default DataParameter<T> createKey(int id) {
        return new DataParameter<>(id, this);
    }
}
