// Stand-in for the game's screen: a title and widgets that take mouse clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<Widget> widgets = new ArrayList<>();

    public class_437(class_2561 title) {
        field_22785 = title;
    }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        // Makes a new text renderer on each init, unlike the game, which hands screens the
        // client's shared text renderer.
        field_22793 = new class_327();
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) widget.draw(context, field_22793);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void click(double mouseX, double mouseY) {
        for (Widget widget : widgets) {
            if (widget.contains(mouseX, mouseY)) {
                widget.onClick(mouseX);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return field_22785.toString();
    }
}
