// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package com.mojang.datafixers.types;

/** A data-fixer type; the stand-in has no data fixer, so tile entity types are built with null. */
public abstract class Type<A> {
}
