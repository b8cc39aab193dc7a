// Stand-in for the game's block hit: the block and the face the ray entered.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final Direction face;

    public class_3965(class_240 type, class_243 point, class_2338 pos, Direction face) {
        super(type, point);
        this.pos = pos;
        this.face = face;
    }

    public class_2338 method_17777() {
        return pos;
    }

    public Direction method_17780() {
        return face;
    }
}
