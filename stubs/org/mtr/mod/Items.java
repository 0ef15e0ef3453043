package org.mtr.mod;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.mtr.mapping.holder.Item;

/** Stand-in for the MTR mod's items: the brush, registered when first asked for. */
public final class Items {
    private static Item brush;
    public static final Supplier<Item> BRUSH = () -> {
        if (brush == null) {
            brush = new Item(class_2378.method_10230(class_7923.field_41178, new class_2960("mtr", "brush"), new class_1792(new class_1792.class_1793())));
        }
        return brush;
    };
}
