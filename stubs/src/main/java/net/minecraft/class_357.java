// Stand-in for the game's slider: a click moves its value (0 to 1) to the click's place along it.
package net.minecraft;

public abstract class class_357 extends Widget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / (width - 1)));
        method_25346();
        method_25344();
    }
}
