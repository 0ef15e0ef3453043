/*
 * Adds a transform to the scripted block entity: three translations and three rotations that
 * scripts may read and write. The transform is written after the base fields and read back the
 * same way, so it travels with every save and sync. Rendering calls the script's render function
 * with the context's scriptResult and this entity.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.graalvm.polyglot.HostAccess;

public abstract class FunctionalObjBlockEntity extends BaseObjBlockEntity implements Scriptable {
    /* the block transform, in blocks and radians */
    @HostAccess.Export
    public float translateX, translateY, translateZ;
    @HostAccess.Export
    public float rotateX, rotateY, rotateZ;

    public FunctionalObjBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /* the script's render(ctx, entity) draws into the context's result */
    @Override
    public void renderScript() {
        scriptContext.call("render", scriptContext.scriptResult, this);
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        // The base fields are written first, and the transform keys then sit beside them in the
        // same tag.
        super.method_11007(nbt);
        nbt.method_10548("translateX", translateX);
        nbt.method_10548("translateY", translateY);
        nbt.method_10548("translateZ", translateZ);
        nbt.method_10548("rotateX", rotateX);
        nbt.method_10548("rotateY", rotateY);
        nbt.method_10548("rotateZ", rotateZ);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // A tag without these keys reads 0 for each, which leaves the block untransformed.
        translateX = nbt.method_10583("translateX");
        translateY = nbt.method_10583("translateY");
        translateZ = nbt.method_10583("translateZ");
        rotateX = nbt.method_10583("rotateX");
        rotateY = nbt.method_10583("rotateY");
        rotateZ = nbt.method_10583("rotateZ");
    }
}
