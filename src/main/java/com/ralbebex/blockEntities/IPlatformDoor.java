package com.ralbebex.blockEntities;

/* a platform door: 0 closed to 1 open */
public interface IPlatformDoor {
    float getDoorValue();

    void setDoorValue(float value);
}
