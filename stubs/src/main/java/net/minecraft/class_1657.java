// Stand-in for the game's player: its world, eye position, unit look vector and hotbar.
package net.minecraft;

public class class_1657 {
    public class_1937 world;
    public class_243 eyes = new class_243(0.5, 1.62, 0.5);
    public class_243 look = new class_243(0, 0, 1);
    private final Inventory inventory = new Inventory();

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public Inventory method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(inventory.field_7545);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(message);
    }

    public class_243 method_33571() {
        return eyes;
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }

    public void method_6104(class_1268 hand) {
        // The swing is only an animation, which this stand-in does not draw.
    }
}
