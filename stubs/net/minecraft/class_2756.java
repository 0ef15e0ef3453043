package net.minecraft;

/** Stand-in for Minecraft 1.20.1: DoubleBlockHalf (intermediary class_2756). */
public enum class_2756 { field_12609, field_12607 }
