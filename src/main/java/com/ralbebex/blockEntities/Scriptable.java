package com.ralbebex.blockEntities;

/* a block entity whose script draws it */
public interface Scriptable {
    void renderScript();
}
