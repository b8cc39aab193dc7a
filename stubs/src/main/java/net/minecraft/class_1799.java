// Stand-in for the game's item stack: an item name and a count.
package net.minecraft;

public class class_1799 {
    public final String item;
    public int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_31574(String item) {
        return !method_7960() && this.item.equals(item);
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : item + " x" + count;
    }
}
