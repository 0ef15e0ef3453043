package net.minecraft;

/** Stand-in for Minecraft 1.20.1: NarrationMessageBuilder (intermediary class_6382): narration is not used here. */
public interface class_6382 {}
