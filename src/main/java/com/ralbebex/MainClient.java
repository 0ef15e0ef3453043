/*
 * Client setup: gives every block entity type listed in ModBlockEntities.TYPES the shared
 * BaseBlockEntityRender, and at the end of each world frame passes that frame's buffers to drawAll
 * of one shared DrawScheduler.
 */
package com.ralbebex;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.ModBlockEntities;
import com.ralbebex.blockEntities.client.BaseBlockEntityRender;
import com.ralbebex.render.DrawScheduler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2591;
import net.minecraft.class_5616;

public class MainClient implements ClientModInitializer {
    public static final DrawScheduler drawScheduler = new DrawScheduler();

    @Override
    public void onInitializeClient() {
        ModBlockEntities.TYPES.values().forEach(type -> registerRender(type.get()));
        WorldRenderEvents.END.register(context -> drawScheduler.drawAll(context.consumers()));
    }

    /**
     * The unchecked cast only fixes the type parameter so the renderer factory fits; the central
     * control type is not in TYPES, so it gets no renderer here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseObjBlockEntity> void registerRender(class_2591<?> type) {
        class_5616.method_32144((class_2591<T>) type, context -> new BaseBlockEntityRender<>(context.method_32139()));
    }
}
