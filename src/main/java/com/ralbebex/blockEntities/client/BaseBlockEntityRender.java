/*
 * Draws each block entity of type T. After the entity refreshes its properties and runs its
 * per-frame hook, one of two paths follows. If the entity is marked as an error, the item in
 * BARRIER_ITEM_STACK spins in its place. Otherwise a pose is built from the current stack matrix,
 * any per-block transform is applied, a Scriptable reruns its script, and the script result is
 * handed to one of two draw paths. Only the second path calls renderFunctionFinished on the script
 * context.
 */
package com.ralbebex.blockEntities.client;

import com.ralbebex.Main;
import com.ralbebex.MainClient;
import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.FunctionalObjBlockEntity;
import com.ralbebex.blockEntities.Scriptable;
import com.ralbebex.blocks.BaseObjBlock;
import com.ralbebex.mappings.RegistryObject;
import com.ralbebex.render.ShadersModHandler;
import com.ralbebex.render.sowcer.math.Matrix4f;
import com.ralbebex.render.sowcer.math.PoseStackUtil;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_765;
import net.minecraft.class_811;
import net.minecraft.class_824;
import net.minecraft.class_827;

import org.jetbrains.annotations.NotNull;
import org.mtr.mapping.holder.BlockPos;
import org.mtr.mapping.holder.DirectionProperty;
import org.mtr.mapping.holder.World;
import org.mtr.mod.block.IBlock;

public class BaseBlockEntityRender<T extends BaseObjBlockEntity> implements class_827<T> {
    /**
     * A single stack of count 1, used for every error-marker draw in place of the entity's own
     * mesh.
     */
    private static final RegistryObject<class_1799> BARRIER_ITEM_STACK = new RegistryObject<>(() -> new class_1799(class_1802.field_8077, 1));

    /**
     * The dispatcher is not kept, because nothing in this renderer uses it.
     */
    public BaseBlockEntityRender(class_824 dispatcher) {

    }


    @Override
    public void method_3569(@NotNull T blockEntity, float partialTick, @NotNull class_4587 poseStack, @NotNull class_4597 multiBufferSource, int packedLight, int packedOverlay) {
        class_1937 level = blockEntity.method_10997();
        if (null == level) {
            return;
        }
        // When fullLight is set, the world's packedLight is replaced by a value packed from 15 and
        // 15, so the mesh is lit the same wherever it stands.
        int light = blockEntity.fullLight ? class_765.method_23687(15, 15) : packedLight;
        // render obj
        var pose = new Matrix4f(poseStack.method_23760().method_23761()).copy();


        // getProperty and whenRendering run before the error check, so an entity marked as an
        // error still gets both every frame.
        blockEntity.getProperty();

        try{
            blockEntity.whenRendering();
        }catch (Exception ex){
            // Only the exception's message is logged, and drawing carries on as if the hook had
            // succeeded.
            Main.LOGGER.error(ex.getMessage());
        }

        var pos = blockEntity.method_11016();
        var facing = IBlock.getStatePropertySafe(new World(level), new BlockPos(pos), new DirectionProperty(BaseObjBlock.FACING));
        // The error path centres on the block and spins one full turn per second; for example, 250
        // ms into the second gives 0.25 × 2π = π/2. Returning here skips the script result and
        // renderFunctionFinished.
        if (blockEntity.isMarkedError()) {
            poseStack.method_22903();
            poseStack.method_46416(0.5F, 0.5F, 0.5F);
            // Rotate
            PoseStackUtil.rotY(poseStack, (float) ((System.currentTimeMillis() % 1000) * 0.001 * Math.PI * 2));
            class_310.method_1551().method_1480()
                    .method_23178(BARRIER_ITEM_STACK.get(), class_811.field_4318, light, 0, poseStack, multiBufferSource, level, 0);
            poseStack.method_22909();
            return;
        }

        // Order matters here. The pose first moves to the block's horizontal centre at floor
        // height and adds the entity's own offset. It then faces by the FACING angle plus a half
        // turn (an angle of 90 degrees gives -π/2 + π = π/2), then applies X, Y and Z rotations in
        // that order.
        if (blockEntity instanceof FunctionalObjBlockEntity transformAble) {
            // block transform
            pose.translate(0.5f, 0f, 0.5f);
            pose.translate(transformAble.translateX, transformAble.translateY, transformAble.translateZ);
            pose.rotateY(-(float) Math.toRadians(facing.data.method_10144()) + (float) Math.PI);
            pose.rotateX(transformAble.rotateX);
            pose.rotateY(transformAble.rotateY);
            pose.rotateZ(transformAble.rotateZ);
        }

        // render mesh
        if (blockEntity instanceof Scriptable scriptable) {
            // The script runs before the commit or renderDirect call, so the result drawn is the
            // one it has just produced.
            scriptable.renderScript();
        }

        // When a custom shader is usable, the result is queued on MainClient.drawScheduler with
        // the pose and light; otherwise it is written straight into multiBufferSource.
        if (ShadersModHandler.canUseCustomShader()) {
            blockEntity.scriptContext.scriptResult.commit(MainClient.drawScheduler, pose, light);
        } else {
            blockEntity.scriptContext.scriptResult.renderDirect(multiBufferSource, pose, light);
        }
        // dispatch render completed
        blockEntity.scriptContext.renderFunctionFinished();
    }

    /**
     * These two answers are fixed and do not depend on the block entity or the given position.
     */
    @Override
    public boolean method_3563(@NotNull T blockEntity) {
        return false;
    }

    @Override
    public boolean method_33892(@NotNull T blockEntity, @NotNull class_243 vec3) {
        return true;
    }

}
