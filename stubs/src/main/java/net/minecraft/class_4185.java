// Stand-in for the game's button: a click runs its action.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends Widget {
    private final Consumer<class_4185> action;

    private class_4185(Builder builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        action = builder.action;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> action) {
        return new Builder(message, action, 0, 0, 150, 20);
    }

    @Override
    void onClick(double mouseX) {
        action.accept(this);
    }

    public record Builder(class_2561 message, Consumer<class_4185> action, int x, int y, int width, int height) {
        /**
         * Unlike the game's builder, which sets its own fields, this returns a new copy, so
         * ignoring the result drops the dimensions.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            return new Builder(message, action, x, y, width, height);
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
