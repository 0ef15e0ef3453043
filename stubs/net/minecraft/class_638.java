package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ClientWorld (intermediary class_638): the client's copy of the blocks and block entities. */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }
}
