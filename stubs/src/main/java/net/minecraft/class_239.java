// Stand-in for the game's hit result: its type and the point hit.
package net.minecraft;

public class class_239 {
    public enum class_240 { MISS, field_1332 }

    private final class_240 type;
    private final class_243 point;

    public class_239(class_240 type, class_243 point) {
        this.type = type;
        this.point = point;
    }

    public class_240 method_17783() {
        return type;
    }

    public class_243 method_17784() {
        return point;
    }
}
