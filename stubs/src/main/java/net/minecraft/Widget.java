// Stand-in for the game's clickable widget: a box with a message.
package net.minecraft;

public abstract class Widget {
    final int x;
    final int y;
    final int width;
    final int height;
    private class_2561 message;

    Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    void draw(class_332 context, class_327 renderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF404040);
        context.method_27534(renderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Gets only the click's x, whereas the game's widgets get the whole click.
     */
    abstract void onClick(double mouseX);
}
