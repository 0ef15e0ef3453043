/*
 * Marker interface whose default isPlatform returns true for every implementing block.
 */
package com.ralbebex.blocks;

public interface IBlockPlatform {
    default boolean isPlatform(){
        return true;
    }
}
