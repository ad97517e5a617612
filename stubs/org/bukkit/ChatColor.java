// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), GRAY('7'), DARK_GRAY('8'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Turns altColorChar followed by a colour or format code into the section sign and that code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case; Bukkit lowercases it.
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
