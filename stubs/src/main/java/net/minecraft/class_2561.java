// Stand-in for Minecraft's Text (intermediary class_2561): a plain string of text.
package net.minecraft;

public class class_2561 {
    private final String string;

    protected class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_5481 method_30937() {
        return new class_5481(string);
    }

    public String getString() {
        return string;
    }
}
