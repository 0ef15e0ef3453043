package net.minecraft;

/** Stand-in for Minecraft 1.20.1: BlockRenderType (intermediary class_2464). */
public enum class_2464 { field_11455, field_11456, field_11458 }
